/*
 * Sends one url-encoded form POST per call, synchronously, on a single HttpClient that all
 * instances share; setUrl and setData must come first, since getResponse reads both fields.
 */
package app.log.http;

import java.io.IOException;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.StringJoiner;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Sends the data as an url-encoded form POST and gives back the reply body.
 */
public class Http_Post {

	public Http_Post setUrl( String url ){
		this.url = url;
		return this;
	}

	public Http_Post setData( Map<String,String> data ){
		this.data = data;
		return this;
	}

	/**
	 * The reply body, or null when the request failed.
	 */
	public String getResponse(){
		StringJoiner form = new StringJoiner( "&" );
		// Keys and values are encoded as UTF-8 and joined with & in the map's order: {q=a&b c}
		// gives q=a%26b+c.
		for( Map.Entry<String,String> field : data.entrySet() )
			form.add( URLEncoder.encode( field.getKey(), StandardCharsets.UTF_8 ) +"="
					+ URLEncoder.encode( field.getValue(), StandardCharsets.UTF_8 ) );

		HttpRequest request = HttpRequest.newBuilder( URI.create( url ) )
				.header( "Content-Type", "application/x-www-form-urlencoded" )
				.POST( HttpRequest.BodyPublishers.ofString( form.toString() ) )
				.build();
		try{
			// Any status code counts as a reply, so an error page's body comes back too; the JDK
			// HttpResponse is written in full because the simple name means the callback type
			// here.
			return client.send( request, java.net.http.HttpResponse.BodyHandlers.ofString() ).body();
		} catch( IOException | InterruptedException ex ){
			Logger.getLogger( Http_Post.class.getName() ).log( Level.SEVERE, "POST to "+ url +" failed", ex );
			return null;
		}
	}

	/**
	 * Runs the request and hands the reply body to the caller; a failed request reaches it not.
	 */
	public void onResponse( HttpResponse response ){
		String body = getResponse();
		if( body != null ) response.success( body );
	}

	String url;
	Map<String,String> data;
	private static final HttpClient client = HttpClient.newHttpClient();
}
