/*
 * Endpoint addresses for pushing log entries to the server and pulling them from it, both built on
 * the base SERVER address.
 */
package app.log.http;

public interface LogUrls {
	String SERVER = "http://localhost:8080/aws/";
	String SERVER_SAVE = SERVER+"req/save";
	String SERVER_PULL = SERVER+"req/pull";
}
