/*
 * Runs one form-encoded POST request on a worker thread and converts the JSON reply into a Message
 * for a ResponseHandler. A reply with status "fail" yields what=2 and an SDKError built from
 * data's error_code and error. Any other status passes data through parseResponse and yields
 * what=1 with that result. Network and parse failures also become what=2, each with its own error
 * code, before the message is sent.
 */
package app.net;

import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixtania.gamesdk.ErrorCode;
import com.ixtania.gamesdk.entity.SDKError;

import java.io.IOException;
import java.util.LinkedHashMap;

import okhttp3.Response;

public final class PostTask implements Runnable {

    public final String url;
    public final LinkedHashMap params;
    public final ResponseHandler handler;
    public final Message message;

    @Override
    public void run() {
        try {
            // Blocking call; an IOException here or while reading the body takes the network-error
            // path.
            Response response = HttpClient.INSTANCE.post(url, params);
            String result = null;
            if (response.body() != null) {
                result = response.body().string();
            }
            try {
                JSONObject object = JSON.parseObject(result);
                String status = object.getString("status");
                JSONObject data = object.getJSONObject("data");

                // A missing status field throws here and is reported by the catch below as a parse
                // error, not a server failure.
                if (status.equals("fail")) {
                    int errorCode = data.getIntValue("error_code");
                    String error = data.getString("error");
                    SDKError sdkError = new SDKError(errorCode, error);

                    message.what = 2;
                    message.obj = sdkError;

                } else {
                    // parseResponse runs on this worker thread, not on the handler's thread.
                    Object obj = handler.parseResponse(data);

                    message.what = 1;
                    message.obj = obj;
                }
            } catch (Exception e) {
                e.printStackTrace();
                SDKError sdkError = new SDKError(ErrorCode.JSON_PARSE_ERROR, "解析错误");

                message.what = 2;
                message.obj = sdkError;
            }
        } catch (IOException e) {
            e.printStackTrace();
            SDKError sdkError = new SDKError(ErrorCode.NETWORK_ERROR, "网络请求失败，请检查网络");

            message.what = 2;
            message.obj = sdkError;
        }
        // Delivers the result; the handler dispatches on what to onSuccess or onError and then
        // onFinish.
        handler.sendMessage(message);
    }

    public PostTask(RequestTask task, String url, LinkedHashMap params, ResponseHandler handler, Message message) {
        this.url = url;
        this.params = params;
        this.handler = handler;
        this.message = message;
    }
}
