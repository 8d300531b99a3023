/*
 * Lazily creates one shared client. Its api field is a dynamic proxy of the Api interface, and
 * every call on it goes to ApiInvocationHandler.
 */
package app.net;

import com.ixtania.gamesdk.config.Api;

import java.lang.reflect.Proxy;

public final class ApiClient {
    public static ApiClient instance;

    public Api api;

    public ApiClient() {
        // Built once per client, so every caller of getInstance shares the same proxy.
        api = (Api) createApi();
    }

    public static ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }

        return instance;
    }

    public Object createApi() {
        // The proxy implements only Api, so api can be cast to that interface.
        return Proxy.newProxyInstance(
                Api.class.getClassLoader(),
                new Class[]{Api.class},
                new ApiInvocationHandler());
    }
}
