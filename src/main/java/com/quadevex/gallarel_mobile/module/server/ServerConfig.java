/*
 * Holds the server settings and is filled only through Builder: port stays 0 unless setPort is
 * called, and readBufferSize is always 10240 bytes because the builder has no setter for it.
 */
package com.quadevex.gallarel_mobile.module.server;

/**
 * MinaServer 的配置：监听端口和读缓冲区大小（一次读入整包，解码器不分包）
 */
public class ServerConfig {

    private int port;
    private int readBufferSize;

    public int getPort() {
        return port;
    }

    public int getReadBufferSize() {
        return readBufferSize;
    }

    public static class Builder {
        private int port;
        private int readBufferSize = 10240;

        public Builder setPort(int port) {
            this.port = port;
            return this;
        }

        public ServerConfig build() {
            ServerConfig config = new ServerConfig();
            config.port = port;
            config.readBufferSize = readBufferSize;
            return config;
        }
    }
}
