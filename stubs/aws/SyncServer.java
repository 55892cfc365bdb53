/*
 * Stand-in for the sync server at http://localhost:8080/aws/, which can't be had here: a small
 * working replacement on the JDK's HTTP server that keeps the entries in memory while it runs.
 */
package aws;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class SyncServer {

	public static void main( String[] args ) throws IOException {
		// each reply goes out at once rather than after the client's delayed ack
		System.setProperty( "sun.net.httpserver.nodelay", "true" );
		server = HttpServer.create( new InetSocketAddress( InetAddress.getLoopbackAddress(), 8080 ), 0 );
		server.createContext( "/aws/req/save", exchange -> reply( exchange, save( form( exchange ) ) ) );
		server.createContext( "/aws/req/pull", exchange -> reply( exchange, pull( form( exchange ) ) ) );
		server.start();
		System.out.println( "Sync server stand-in at http://localhost:8080/aws/" );
	}

	/**
	 * Stores the pushed entry under the next server ID, its fields named as the pull answers them.
	 */
	static synchronized JSONObject save( Map<String,String> form ){
		JSONObject entry = new JSONObject().put( "ID", entries.size() + 1 );
		for( Map.Entry<String,String> field : form.entrySet() )
			entry.put( field.getKey().toUpperCase().replace( "SAVE_", "SAVED_" ), field.getValue() );
		entries.add( entry );
		return new JSONObject().put( "SUCCESS", 1 );
	}

	/**
	 * Answers the oldest entry of the company and year made after the caller's marker (gen_id).
	 */
	static synchronized JSONObject pull( Map<String,String> form ){
		long marker = Long.parseLong( form.get( "gen_id" ) );
		JSONObject next = null;
		for( JSONObject entry : entries ){
			long createOn = entry.getLong( "CREATE_ON" );
			if( entry.getString( "COMPANY_ID" ).equals( form.get( "company_id" ) )
					&& entry.getString( "FYEAR" ).equals( form.get( "fyear" ) )
					&& createOn > marker && ( next == null || createOn < next.getLong( "CREATE_ON" ) ) )
				next = entry;
		}
		if( next == null ) return new JSONObject().put( "SUCCESS", 0 );
		return new JSONObject().put( "SUCCESS", 1 ).put( "CONTENTS", next );
	}

	static Map<String,String> form( HttpExchange exchange ) throws IOException {
		Map<String,String> form = new HashMap<>();
		String body = new String( exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8 );
		for( String pair : body.split( "&" ) ){
			String[] field = pair.split( "=", 2 );
			if( field.length == 2 )
				form.put( URLDecoder.decode( field[0], StandardCharsets.UTF_8 ), URLDecoder.decode( field[1], StandardCharsets.UTF_8 ) );
		}
		return form;
	}

	static void reply( HttpExchange exchange, JSONObject json ) throws IOException {
		byte[] body = json.toString().getBytes( StandardCharsets.UTF_8 );
		exchange.getResponseHeaders().set( "Content-Type", "application/json" );
		exchange.sendResponseHeaders( 200, body.length );
		try( OutputStream out = exchange.getResponseBody() ){
			out.write( body );
		}
	}

	public static final List<JSONObject> entries = new ArrayList<>();
	public static HttpServer server;
}
