/*
 * Callback that hands back the data of a successful HTTP request as a string.
 */
package app.log.http;

public interface HttpResponse {
	void success( String data );
}
