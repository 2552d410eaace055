/*
 * Supplies each request with an OkHttpClient and reuses one client per proxy. The constructor
 * turns proxy and port pairs into an HTTP Proxy. createOkHttpClient looks up a static map keyed by
 * the proxy address hash, or 0 without a proxy. On a miss it builds a client with a 15 s connect
 * timeout, a 20 s read timeout and a TLS socket factory over the platform default X509 trust
 * manager, then caches it.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.logic.network;

import android.text.TextUtils;

import java.net.InetSocketAddress;
import java.net.Proxy;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

public class AccessNetworkHttpClient {
    private static final Integer sNoProxy = 0;
    /**
     * Shared by every instance for the life of the process; entries are only added, because
     * storeClientForProxy is called only with a built client.
     */
    private static final Map<Integer,OkHttpClient> sClientForProxyHashcodeMap = new HashMap<>();

    private Proxy mProxy;

    /**
     * Later pairs with the same name overwrite earlier ones, and a non-digit or zero port leaves
     * mProxy null. For example, [("proxy","p"),("port","8080")] gives an HTTP proxy at p:8080,
     * while port "80a" gives none. A port above 65535, such as "70000", makes InetSocketAddress
     * throw IllegalArgumentException out of this constructor.
     */
    AccessNetworkHttpClient(ArrayList<ParamNameValuePair> proxys) {
        String proxy = null;
        int port = 0;
        //プロキシ情報が存在する場合、取得
        if(proxys != null){
            //パラメータの数分繰り返し
            for(ParamNameValuePair v:proxys){
                //パラメータの存在をチェック
                if(TextUtils.isEmpty(v.getName()) || TextUtils.isEmpty(v.getValue())){
                    continue;
                }
                //proxy情報
                if(v.getName().equals(AccessNetworkConstant.PROXY_KEY)){
                    proxy = v.getValue();
                }else if(v.getName().equals(AccessNetworkConstant.PORT_KEY)){
                    if(TextUtils.isDigitsOnly(v.getValue())){
                        //port番号
                        port = Integer.parseInt(v.getValue());
                    }
                }
            }
            //データの存在を確認
            if(!TextUtils.isEmpty(proxy) && port != 0){
                //ＩＰアドレス作成
                InetSocketAddress proxyAddress = new InetSocketAddress(proxy,port);
                //プロキシ生成
                mProxy = new Proxy(Proxy.Type.HTTP, proxyAddress);
            }
        }
    }

    private static synchronized OkHttpClient clientForProxy(Proxy proxy) {
        // The lookup and the store take the lock separately, so two threads that miss at the same
        // time each build a client and the later store replaces the earlier one.
        Integer proxyHashcode = proxy == null ? sNoProxy : proxy.address().hashCode();
        OkHttpClient client = sClientForProxyHashcodeMap.get(proxyHashcode);
        return client;
    }

    private static synchronized void storeClientForProxy(OkHttpClient client, Proxy proxy) {
        Integer proxyHashcode = proxy == null ? sNoProxy : proxy.address().hashCode();
        if (client != null) {
            sClientForProxyHashcodeMap.put(proxyHashcode, client);
        } else {
            sClientForProxyHashcodeMap.remove(proxyHashcode);
        }
    }

    /**
     * Returns null when the trust manager cannot be obtained: the exception is printed, builder
     * stays null and nothing is cached, so the next call tries again. GetBinaryRequest then hits a
     * NullPointerException on the null client and reports it as a failure.
     */
    public OkHttpClient createOkHttpClient() {
        OkHttpClient client = AccessNetworkHttpClient.clientForProxy(mProxy);
        if (client == null) {
            OkHttpClient.Builder builder = null;
            try{
                X509TrustManager x509TrustManager = getTrustManager();
                builder = new OkHttpClient.Builder()
                        // 接続が確立するまでのタイムアウト時間
                        .connectTimeout(15, TimeUnit.SECONDS)
                        // データの読み出しを行う時間のタイムアウト時間
                        .readTimeout(20, TimeUnit.SECONDS)
                        .sslSocketFactory(createInsecureSslSocketFactory(x509TrustManager),x509TrustManager);

                if (mProxy != null){
                    builder.proxy(mProxy);
                }
            }catch(Exception e){
                e.printStackTrace();
            }

            if(builder != null) {
                client = builder.build();
                AccessNetworkHttpClient.storeClientForProxy(client, mProxy);
            }
        }

        return client;
    }

    /**
     * 証明書の信頼性チェックを行う TrustManager取得
     */
    private static X509TrustManager getTrustManager() throws NoSuchAlgorithmException, KeyStoreException {
        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(
                TrustManagerFactory.getDefaultAlgorithm());
        // A null KeyStore makes the factory fall back to the system default trust store.
        trustManagerFactory.init((KeyStore) null);
        TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
        // Anything other than exactly one X509 trust manager raises KeyStoreException, which
        // createOkHttpClient catches.
        if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
            //既定のTrustManagerが取得できない場合は接続しない
            throw new KeyStoreException("Unexpected default trust managers");
        }else{
            return (X509TrustManager) trustManagers[0];
        }
    }

    /**
     * 指定したTrustManagerを使用するSSLSocketFactory取得
     */
    private static SSLSocketFactory createInsecureSslSocketFactory(X509TrustManager manager) {
        // Null key managers and a null SecureRandom mean no client certificate and the default
        // random source. A failure becomes an AssertionError, which is an Error and so passes
        // through the catch (Exception) in createOkHttpClient to its caller.
        try {
            SSLContext context = SSLContext.getInstance(AccessNetworkConstant.SSL_PROTOCOL);
            context.init(null, new TrustManager[]{manager}, null);
            return context.getSocketFactory();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
