/*
 * Base class for request callbacks: a worker task fills a Message, and this Handler turns it into
 * typed onSuccess or onError calls on its own thread. Each call is followed by onFinish.
 */
package app.net;

import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSONObject;
import com.ixtania.gamesdk.entity.SDKError;

/**
 * @param <T> 传递回调出来的数据类型
 */
public abstract class ResponseHandler<T> extends Handler {

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                onSuccess((T) msg.obj);
                break;
            case 2:
                onError((SDKError) msg.obj);
                break;
        }
        onFinish();
    }

    /**
     * Called on the worker thread with the reply's data object; its return value becomes obj for
     * onSuccess.
     */
    public abstract T parseResponse(JSONObject jsonObject);

    public abstract void onFinish();

    public abstract void onError(SDKError error);

    public abstract void onSuccess(T obj);
}
