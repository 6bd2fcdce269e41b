/*
 * Wraps the platform's default TLS socket factory so that, when a TLS socket is layered over an
 * already open plain socket, the handshake is given the connection's Host header instead of the
 * host the socket was dialled with. Every other method passes straight through to that default
 * factory. One factory serves only the connection given to its constructor.
 */
package com.vivo.httpdns.http;

import android.text.TextUtils;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

/**
 * For an HTTPS connection made to a resolved IP: the TLS handshake names the host of the
 * connection's Host header (server name indication), not the IP.
 */
public class TlsSniSocketFactory extends SSLSocketFactory {
    private final HttpsURLConnection connection;
    private final SSLSocketFactory delegate = HttpsURLConnection.getDefaultSSLSocketFactory();

    public TlsSniSocketFactory(HttpsURLConnection connection) {
        this.connection = connection;
    }

    @Override
    public Socket createSocket(Socket plain, String host, int port, boolean autoClose) throws IOException {
        String peerHost = null;
        try {
            peerHost = connection.getRequestProperty("Host");
        } catch (IllegalStateException connected) {
            // the headers are sealed once connected on some runtimes: keep the given host
        }
        // An empty or missing Host header, or one that could not be read, falls back to the host
        // passed in. For example, a connection dialled to a numeric IP with Host set to a name
        // hands that name to the handshake as the server name.
        return delegate.createSocket(plain, TextUtils.isEmpty(peerHost) ? host : peerHost, port, autoClose);
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    /**
     * The overloads below make unlayered sockets and never consult the Host header.
     */
    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return delegate.createSocket(host, port);
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return delegate.createSocket(host, port, localHost, localPort);
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return delegate.createSocket(host, port);
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return delegate.createSocket(address, port, localAddress, localPort);
    }
}
