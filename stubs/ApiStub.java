// Stand-in for the service's HTTP API, which pushes broadcasts to client networks and cannot be
// reached here. It does no pushing: it prints each POST it gets and answers 200.
// Start: java stubs/ApiStub.java PORT   (listens on 127.0.0.1; not part of the Maven build)

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class ApiStub {

    public static void main(String[] args) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/", exchange -> {
            int status = 405;
            if (exchange.getRequestMethod().equals("POST")) {
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                System.out.println("POST " + exchange.getRequestURI().getPath() + " " + body.replace("\n", " "));
                status = 200;
            }
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
        });
        server.start();
        System.out.println("ApiStub listening on http://127.0.0.1:" + args[0]);
    }
}
