// Stand-in for the stats server that Metrics reports to: it listens on localhost, prints each
// report it receives (path and body) and answers 200.
package standin;

import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;

public class StatsServer
{
  public static void main(String[] args)
    throws IOException
  {
    HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8111);
    System.out.println("Stats server stand-in listening on localhost:" + server.getAddress().getPort());
  }
  
  public static HttpServer start(int port)
    throws IOException
  {
    HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    server.createContext("/", exchange -> {
      String body = new BufferedReader(new InputStreamReader(exchange.getRequestBody(), "UTF-8")).readLine();
      System.out.println("[report] " + exchange.getRequestURI() + " " + body);
      exchange.sendResponseHeaders(200, -1);
      exchange.close();
    });
    server.start();
    return server;
  }
}
