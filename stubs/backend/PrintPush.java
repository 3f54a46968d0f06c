// Stand-in for the socket.io print server (print_server_host:port, namespace /push) that the app's PrintServer joins
// when the station has no RPOS (islg 0): a station's terminals connect with gasId=<station code>; order(gasId, json)
// pushes an `order` to them, and each `printResult` they send back is kept in the state's "printResults" list.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIONamespace;
import com.corundumstudio.socketio.SocketIOServer;
import com.corundumstudio.socketio.listener.ConnectListener;
import com.corundumstudio.socketio.listener.DataListener;
import com.corundumstudio.socketio.AckRequest;

public final class PrintPush {
    private static SocketIONamespace push;

    static void listen(int port) {
        Configuration config = new Configuration();
        config.setHostname(StandIns.HOST);
        config.setPort(port);
        config.getSocketConfig().setReuseAddress(true); // the app's last connection may hold the port in TIME_WAIT
        SocketIOServer server = new SocketIOServer(config);
        push = server.addNamespace("/push");
        push.addConnectListener(new ConnectListener() {
            @Override
            public void onConnect(SocketIOClient client) {
                String gasId = client.getHandshakeData().getSingleUrlParam("gasId");
                synchronized (StandIns.class) {
                    if (StandIns.station(gasId) == null) {
                        client.disconnect();
                        return;
                    }
                }
                client.joinRoom(gasId);
            }
        });
        push.addEventListener("printResult", String.class, new DataListener<String>() {
            @Override
            public void onData(SocketIOClient client, String data, AckRequest ack) {
                JSONObject result = JSON.parseObject(data);
                result.put("gasId", client.getHandshakeData().getSingleUrlParam("gasId"));
                synchronized (StandIns.class) {
                    StandIns.list("printResults").add(result);
                }
            }
        });
        server.start();
    }

    /** Pushes one order (JSON text) to the station's connected terminals; returns how many got it. */
    public static int order(String gasId, String json) {
        int n = push.getRoomOperations(gasId).getClients().size();
        push.getRoomOperations(gasId).sendEvent("order", json);
        return n;
    }
}
