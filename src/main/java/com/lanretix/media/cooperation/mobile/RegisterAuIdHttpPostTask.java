/*
 * Sends a signed form POST from a background thread and reports the outcome two ways. The URL
 * taken from the JSON reply, or a failure string, is written with writeUTF to the DataOutputStream
 * passed to the constructor. A success flag, plus any error type and message, goes as a Bundle to
 * the caller's Handler on the main thread. execute runs doInBackground on an executor thread, and
 * doInBackground builds an OAuth 1.0 HMAC-SHA1 Authorization header from the consumer id, the
 * static CP key, the token, the secret and the ticket before posting. sendRegistFailed sets error
 * fields during the request, and onPostExecute reads them afterwards, so setCpKey must have run
 * before execute for the key to enter the signature.
 */
package com.lanretix.media.cooperation.mobile;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.polo.json.JSONException;
import com.google.polo.json.JSONObject;
import com.lanretix.android.ast.client.alml.util.Base64;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * aSTサーバにAU-IDの取得に必要となる、URLの生成をリクエストする。
 * 取得したURLのID系サーバ(getAuthStartUrlIS)へpostする
 * Id系サーバからのレスポンス(リダイレクト先のURI)はIDO側へ通知する
 */
public class RegisterAuIdHttpPostTask {
    /**
     * Bundle keys under which onPostExecute stores the success flag, the error type and the error
     * message; the receiving Handler must read them by these names.
     */
    String LOG_TAG = "RegisterAuIdHttpPostTask";
    String registSuccessKey = "regist_success";
    String registResKey = "regist_response";
    String registResMsg = "regist_message";

    // アプリ側からSTBに送信するデータ
    String REGIST_FAILED = "REGIST_FAILED";
    /**
     * Error type that replaces REGIST_FAILED when writing the failure string to the stream itself
     * throws, so the Handler can tell that the stream peer was not notified.
     */
    String EXP_API_IOEXCEPTION = "EXP_API_IOEXCEPTION";

    /**
     * Both timeouts are in milliseconds, so connecting and reading may each wait up to 30 seconds
     * before an IOException turns the request into a failure.
     */
    private static final int RESPONSE_TIMEOUT = 30000;
    private static final int CONNECTION_TIMEOUT = 30000;
    // CPキー
    private static String cpKey = "";
    // CPID
    public static final String cpid = "CP_ID_PLACEHOLDER";

    /**
     * Stays null on success; onPostExecute treats a non-null type as the only sign that some step
     * failed.
     */
    private String registErrType = null;
    private String registErrMsg = null;
    private Handler mHandler = null;

    /**
     * Fixed at construction and read once by doInBackground; the token and ticket go into both the
     * signature and the request, the secret only into the signing key.
     */
    private String m_auToken = null;
    private String m_auSecretToken = null;
    private String m_registTicket = null;
    /**
     * Peer stream that normally gets one writeUTF per run, either the extracted URL or
     * REGIST_FAILED.
     */
    private DataOutputStream m_expAPIDos = null;


    /**
     * Bound to the main looper, so onPostExecute and the message to the caller's Handler always
     * run on the UI thread.
     */
    protected Handler handler = new Handler(Looper.getMainLooper());


    private class RegisterAuIdHttpPostTaskRunnable implements Runnable {

        @Override
        public void run() {
            // The blocking request runs first on the executor thread; posting onPostExecute
            // afterwards means the result is reported only once the request has fully finished.
            doInBackground();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onPostExecute();
                }
            });
        }
    }

    public RegisterAuIdHttpPostTask(DecodeDataInputStream dataInputStream,
            DataOutputStream dataOutputStream, String token, String secretToken,
            String ticket, Handler handler) {
        // Receives the result Message in onPostExecute and must not be null by then.
        mHandler = handler;

        // データパラメータを設定
        m_expAPIDos = dataOutputStream;
        m_auToken = token;
        m_auSecretToken = secretToken;
        m_registTicket = ticket;
    }

    /**
     * Each call creates its own single-thread executor and submits one runnable; nothing runs on
     * the calling thread.
     */
    public void execute() {
        ExecutorService e = Executors.newSingleThreadExecutor();
        e.submit( new RegisterAuIdHttpPostTaskRunnable());
    }

    // CPキーを設定
    protected static void setCpKey(String param) {

        // Set-once: the key is taken only while it is still empty and the argument is non-null, so
        // later calls are ignored.
        if(cpKey.isEmpty() && param != null){

            cpKey = param;
        }
    }

    // 実行後にUIスレッド(メインスレッド)で結果を通知する
    protected void onPostExecute() {
        StbLog.d(LOG_TAG, "onPostExecute() start");

        Message msg = new Message();
        Bundle data = new Bundle();

        // A non-null error type means sendRegistFailed ran; the bundle then carries false plus
        // type and message, otherwise only true.
        if( registErrType != null ){
            data.putBoolean(registSuccessKey, false);
            data.putString(registResKey,  registErrType);
            data.putString(registResMsg, registErrMsg);
        }
        else{
            data.putBoolean(registSuccessKey, true);
        }
        msg.setData(data);
        // The Message has no what code, so the receiver can tell results apart only by the bundle
        // contents.
        mHandler.sendMessage(msg);

        StbLog.d(LOG_TAG, "onPostExecute() end");
    }

    private void sendRegistFailed(String errMsg){
        StbLog.d(LOG_TAG, "sendRegistFailed() start");
        registErrType = REGIST_FAILED;
        // String.valueOf turns a null exception message into the text "null" instead of storing
        // null.
        registErrMsg = String.valueOf(errMsg);
        try {
            StbLog.d(LOG_TAG, "sendRegistFailed()  STB <---- ido  regisitUri is "+REGIST_FAILED);
            m_expAPIDos.writeUTF(REGIST_FAILED);
        }
        catch (IOException e1) {
            // If the notice cannot be written, type and message are overwritten so the Handler
            // learns the peer never received REGIST_FAILED.
            registErrType = EXP_API_IOEXCEPTION;
            registErrMsg = e1.getMessage();
            StbLog.e(LOG_TAG, "sendRegistFailed() " + e1);
        }
        StbLog.d(LOG_TAG, "sendRegistFailed() end");
    }
    // バックグラウンド処理を別スレッドで行う
    protected Void doInBackground() {
        StbLog.d(LOG_TAG, "doInBackground() start");

        // URL取得とpost
        getRegisitUrlExecPost(cpid, cpKey, m_auToken,m_auSecretToken, m_registTicket);

        StbLog.d(LOG_TAG, "doInBackground() end");
        return null;
    }

    /**
     * 受け取ったデータを元にPOST通信処理
     * @param cpid
     * @param cpkey
     * @param token
     * @param secret
     * @param ticket
     */
    private void getRegisitUrlExecPost(String cpid, String cpkey, String token, String secret,String ticket) {
        StbLog.d(LOG_TAG, "getRegisitUrlExecPost() postします");

        String url = "https://connect.auone.jp/sv/ast/hny_rt_api_stb/cca?ID=getAuthStartUrlIS";
        URL obj = null;
        HttpURLConnection con = null;
        OutputStream out = null;
        PrintStream ps = null;
        BufferedReader in = null;

        // Request method, headers and Authorization are set before getOutputStream because
        // HttpURLConnection rejects these changes once connected, and getOutputStream connects
        // implicitly, so the later connect call has no further effect.
        try {
            obj = new URL(url);

            StbLog.d(LOG_TAG, "getRegisitUrlExecPost() URL OK ! URL = " + obj);

            con = (HttpURLConnection) obj.openConnection();

            // HttpURLConnectionの設定
            con.setRequestMethod("POST");
            con.setDoOutput(true);

            // POSTヘッダー部
            StbLog.d(LOG_TAG, "getRegisitUrlExecPost() ヘッダー設定");
            con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
            con.setRequestProperty("Accept-Charset", "UTF-8");
            con.setRequestProperty("User-Agent", "aST-KDDI ( v2s; tg04; via sample.com; r; )  hogehoge test");
            // 認可証生成
            String authorization = createOauthHeadder(cpid, cpkey, token, secret, ticket);
            // A null or blank header means signing failed; the method returns before any
            // connection is opened, and the finally block still runs.
            if( authorization != null && !authorization.trim().equals("") ){
                con.setRequestProperty("Authorization", authorization);
            }
            else{
                StbLog.d(LOG_TAG, "getRegisitUrlExecPost() createOauthHeadder 生成失敗");
                sendRegistFailed("createOauthHeadder create fault");
                return;
            }

            // Timeouts must be set before getOutputStream opens the connection to apply to it.
            con.setConnectTimeout(CONNECTION_TIMEOUT);
            con.setReadTimeout(RESPONSE_TIMEOUT);

            // POSTパラメータ部
            StbLog.d(LOG_TAG, "getRegisitUrlExecPost() パラメータ設定");
            // The ticket is URL-encoded in the body and percent-encoded in the signature base
            // string, where the whole base string is encoded again in getOauthSignature.
            String urlEncodeTicket = URLEncoder.encode(ticket,"UTF-8");
            out = con.getOutputStream();
            ps = new PrintStream(out, false, "UTF-8");
            // postの設定
            ps.print("version=1&type=json&ticket="+urlEncodeTicket);

            StbLog.d(LOG_TAG, "getRegisitUrlExecPost() 接続開始");

            con.connect();

            // Requesting the status sends the buffered body and blocks for the reply, bounded by
            // the read timeout.
            int respondeCode = con.getResponseCode();
            StbLog.d(LOG_TAG,"respondeCode = " + respondeCode);

            // Only 200 is parsed; 404 and every other status are reported as failures, differing
            // only in the message text.
            switch (respondeCode) {
            case HttpURLConnection.HTTP_OK: // 200(OK)
                StbLog.d(LOG_TAG, "getRegisitUrlExecPost() レスポンス取得に成功");
                in = new BufferedReader(new InputStreamReader(con.getInputStream(),"UTF-8"));
                StringBuffer sb = new StringBuffer();
                String line = "";

                    // Lines are joined with no separator, which is harmless for JSON because line
                    // breaks outside strings carry no meaning.
                    while ((line = in.readLine()) != null) {
                        sb.append(line);
                    }
                    // レスポンスのbodyを吐き出す
                    StbLog.d("getRegisitUrlExecPost() 取得結果", sb.toString());

                    // 次回リダイレクトURIを取り出す
                    String regisitUrl = getRegisitUri(sb.toString());

                    // getRegisitUri returns null for an unparsable body or a missing "url" key,
                    // and that case is reported as a failure instead of being written.
                    if( regisitUrl != null && !regisitUrl.trim().equals("") ){
                        // idoへデータを返す
                        StbLog.d(LOG_TAG, "getRegisitUrlExecPost()  ido ----> STB  regisitUri = "+regisitUrl);
                        // If this write throws, the IOException catch below calls
                        // sendRegistFailed, which writes to the same stream again.
                        m_expAPIDos.writeUTF(regisitUrl);
                    }
                    else{
                        // idoへ登録失敗メッセージを返す
                        StbLog.d("getRegisitUrlExecPost()", "regisitUri is faliled");
                        sendRegistFailed("regisitUri is faliled");
                    }


                break;
            case HttpURLConnection.HTTP_NOT_FOUND: // 404(Not Found)
                // idoへ登録失敗メッセージを返す
                StbLog.d(LOG_TAG, "getRegisitUrlExecPost() データが存在しない");
                sendRegistFailed("response is not data");
                break;
            default:
                // idoへ登録失敗メッセージを返す
                StbLog.d(LOG_TAG, "getRegisitUrlExecPost() 通信エラー");
                sendRegistFailed("response is Communication fault");
            }


        } catch (MalformedURLException e1) {
            // MalformedURLException and UnsupportedEncodingException are subclasses of
            // IOException, so their catches must precede the IOException catch; each of the three
            // ends in sendRegistFailed with the exception message.
            StbLog.d(LOG_TAG, "getRegisitUrlExecPost() URL生成失敗");
            sendRegistFailed(e1.getMessage());
            e1.printStackTrace();

         }catch (UnsupportedEncodingException e2) {
           StbLog.d(LOG_TAG, "getRegisitUrlExecPost() エンコード失敗");
           sendRegistFailed(e2.getMessage());
           e2.printStackTrace();
         } catch (IOException e3) {
            StbLog.d(LOG_TAG, "getRegisitUrlExecPost() 通信失敗");
            sendRegistFailed(e3.getMessage());
            e3.printStackTrace();
         } finally {
            // Runs on every path, including the early return, and null-checks each resource
            // because a failure can occur before it was created.
            try {
                if (out != null) {
                    out.close();
                }
                if (ps != null) {
                    ps.close();
                }
                if (in != null) {
                    in.close();
                }
                if (con != null) {
                    con.disconnect();
                }
                } catch (IOException e) {
                    StbLog.d(LOG_TAG, "getRegisitUrlExecPost() close失敗");
                }
         }
    }

    /**
     * getAuthStartUrlISにPOSTするのに必要なAuthorization生成メソッド
     * @param cpid
     * @param cpkey
     * @param token
     * @param secret
     * @param ticket
     * @return エンコード済みのAuthorization、生成失敗時はnull
     */
    private String createOauthHeadder(String cpid, String cpkey, String token, String secret, String ticket) {

        // パラメータの準備
        String uuid = UUID.randomUUID().toString();
        // UnixTime(msec)
        long time = System.currentTimeMillis();
        // UnixTime(sec)に変換
        String unixTimeSec = String.valueOf(TimeUnit.MILLISECONDS.toSeconds(time));

        // The nonce is a fresh random UUID and the timestamp is whole seconds (12345678 ms becomes
        // 12345), so each call signs different input; the base string below lists its parameters
        // in alphabetical order, as OAuth 1.0 requires, and includes the body fields ticket, type
        // and version.
        String encToken;
        String encTicket;
        try {
            // The base string needs the stricter percentEncode form, while the body uses plain
            // URLEncoder output.
            encToken = percentEncode(token);
            encTicket = percentEncode(ticket);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }

        // Signature直前の母集合
        String baseString = "ID=getAuthStartUrlIS" + "&" +
                "oauth_consumer_key="+cpid+"&"+
                "oauth_nonce="+uuid+"&"+
                "oauth_signature_method=HMAC-SHA1&"+
                "oauth_timestamp="+unixTimeSec+"&"+
                "oauth_token="+encToken+"&"+
                "oauth_version=1.0&"+
                "ticket="+encTicket+"&"+
                "type=json"+"&"+
                "version=1";

        // HmacSHA1とBASE64生成
        String signature = getOauthSignature(baseString,cpkey, secret);

        String encAuthorization = "";
        // The header is built only from a non-blank signature; each value is URL-encoded and
        // quoted, so Base64 characters such as + / = become %2B %2F %3D.
        if( signature != null && !signature.trim().equals("")){

            try {
                // Authorizationをurlencodeする
                encAuthorization = "oauth_consumer_key=\"" + URLEncoder.encode(cpid, "UTF-8")+ "\""
                + ",oauth_token=\"" + URLEncoder.encode(token, "UTF-8")
                + "\",oauth_signature_method=\"" + URLEncoder.encode("HMAC-SHA1", "UTF-8")
                + "\",oauth_signature=\"" + URLEncoder.encode(signature, "UTF-8")
                + "\",oauth_timestamp=\"" + URLEncoder.encode(unixTimeSec, "UTF-8")
                + "\",oauth_nonce=\"" + URLEncoder.encode(uuid, "UTF-8")
                + "\",oauth_version=\"" + URLEncoder.encode("1.0", "UTF-8") + "\"";

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return null;
            }
            StbLog.d("createOauthHeadder() ", "encode authorization = "+ encAuthorization);
            return encAuthorization;
        }
        // Reached when signing returned null or blank; the caller then abandons the request.
        return null;
    }

    private static String percentEncode(String value) throws UnsupportedEncodingException {
        // URLEncoder produces form encoding, and the replacements turn it into RFC 3986 style: "a
        // b*~" first becomes "a+b*%7E", then "a%20b%2A~".
        return URLEncoder.encode(value, "UTF-8").replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
    }

    /**
     * Oauthで利用するシグネチャー(BASE64)を生成するメソッド
     * @param baseString
     * @param cpKey
     * @param secret
     * @return シグネチャー、生成失敗時はnull
     */
    private String getOauthSignature(String baseString, String cpKey, String secret){

        byte[] hmacByte = null;

        try {
            Mac mac = Mac.getInstance("HmacSHA1");

            // 鍵には引数ではなく設定済みのCPキーを使う
            String encSecret = URLEncoder.encode(this.cpKey, "UTF-8");
            // Same three replacements as percentEncode, applied to the CP key and then again after
            // the encoded secret is appended with "&".
            encSecret = encSecret.replace("+", "%20");
            encSecret = encSecret.replace("*", "%2A");
            encSecret = encSecret.replace("%7E", "~");

            encSecret += "&"+URLEncoder.encode(secret, "UTF-8");
            encSecret = encSecret.replace("+", "%20");
            encSecret = encSecret.replace("*", "%2A");
            encSecret = encSecret.replace("%7E", "~");

            StbLog.d(LOG_TAG, "SecretKeySpec() call");

            // Secretキーの設定
            final SecretKeySpec secret_key =
                    new SecretKeySpec(encSecret.getBytes(), mac.getAlgorithm());
            // The signing key is the two encoded values joined by "&", turned into bytes with the
            // platform default charset.
            mac.init(secret_key);

            // Request URL without its query, already percent-encoded; ID is carried as a
            // base-string parameter instead.
            String postUrl = "https%3A%2F%2Fconnect.auone.jp%2Fsv%2Fast%2Fhny_rt_api_stb%2F"+"cca";
            // Joins method, encoded URL and the whole parameter string encoded once more, so a %20
            // from percentEncode appears here as %2520.
            baseString = "POST&"+	postUrl + "&" + URLEncoder.encode(baseString,"UTF-8");

            StbLog.d(LOG_TAG, "doFinal() call ["+baseString+"]");

            // シグネチャ生成
            hmacByte = mac.doFinal(baseString.getBytes());

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        } catch (InvalidKeyException e) {
            e.printStackTrace();
            return null;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        } catch (IllegalStateException e) {
            e.printStackTrace();
            return null;
        }
        // The 20-byte HMAC-SHA1 result encodes to a 28-character Base64 string.
        String signature = Base64.encodeToString(hmacByte, 2);
        StbLog.d("createOauthHeadder() ", "Signature = ["+ signature + "]");

        return signature;
    }

    /**
     * aSTサーバから帰ってきたjsonデータに含まれるURLを抜き出すメソッド
     * パラメータはレスポンスへのJson文字列
     * @param jsonData
     * @return URL、取得失敗時はnull
     */
    private String getRegisitUri(String jsonData){
        StbLog.d(LOG_TAG, "getRegisitUri() start Json Data = "+ jsonData);

        String urlData = null;

        try {
            JSONObject jsonObject = new JSONObject(jsonData);

            // getString throws JSONException when the body is not a JSON object or lacks "url";
            // the catch then leaves urlData null.
            urlData = jsonObject.getString("url");

        } catch (JSONException e) {
            StbLog.d(LOG_TAG, "getRegisitUrlExecPost() JSON 取得失敗 e = "+ e);
        }

        StbLog.d(LOG_TAG, "getRegisitUri() end url = "+ urlData);

        return urlData;
    }
}
