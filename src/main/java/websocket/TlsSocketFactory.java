/*
 * Wraps another SSLSocketFactory. The cipher-suite queries pass straight to delegate. Each of the
 * five createSocket overloads creates the socket through delegate, then runs enableModernProtocols
 * on it before returning it. The delegate field is public and mutable, and it must be set before
 * any call, since every method dereferences it.
 */
package websocket;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * SSLSocketFactory wrapper that enables TLSv1.2, TLSv1.1 and TLSv1 on created sockets where supported.
 */
public final class TlsSocketFactory extends SSLSocketFactory {
    public SSLSocketFactory delegate;

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        // This overload layers TLS over an existing connected socket, and autoClose is passed
        // through unchanged.
        Socket address = delegate.createSocket(socket, host, port, autoClose);
        enableModernProtocols(address);
        return address;
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        Socket address = delegate.createSocket(host, port);
        enableModernProtocols(address);
        return address;
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        Socket address = delegate.createSocket(host, port, localHost, localPort);
        enableModernProtocols(address);
        return address;
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        Socket address = delegate.createSocket(host, port);
        enableModernProtocols(address);
        return address;
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        Socket address2 = delegate.createSocket(address, port, localAddress, localPort);
        enableModernProtocols(address2);
        return address2;
    }

    /**
     * Static so any socket can be adjusted, not only those made by this factory.
     */
    public static void enableModernProtocols(Socket s) {
        // A null or non-SSL socket is left untouched.
        if (s != null && (s instanceof SSLSocket)) {
            final SSLSocket ssl = (SSLSocket) s;
            // The enabled list becomes only those of TLSv1.2, TLSv1.1 and TLSv1 that the socket
            // supports, in that order. For example, if it supports SSLv3, TLSv1 and TLSv1.2, the
            // result is TLSv1.2 then TLSv1. Any other protocol that was enabled before ends up
            // disabled.
            final List<String> supported = Arrays.asList(ssl.getSupportedProtocols());
            final List<String> newEnabled = new ArrayList<>();

            if (supported.contains("TLSv1.2")) {
                newEnabled.add("TLSv1.2");
            }
            if (supported.contains("TLSv1.1")) {
                newEnabled.add("TLSv1.1");
            }
            if (supported.contains("TLSv1")) {
                newEnabled.add("TLSv1");
            }

            // If none of the three is supported, the socket keeps whatever protocols it already
            // had enabled.
            if (newEnabled.size() > 0) {
                ssl.setEnabledProtocols(newEnabled.toArray(new String[newEnabled.size()]));
            }
        }
    }
}
