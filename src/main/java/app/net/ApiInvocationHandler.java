/*
 * Turns each call on the Api proxy into a RequestTask without sending anything. The method's first
 * annotation gives GET or POST and the path, which is appended to the server address. Each
 * non-null argument becomes a parameter named by its first parameter annotation.
 */
package app.net;

import com.ixtania.gamesdk.entity.GET;
import com.ixtania.gamesdk.entity.POST;
import com.ixtania.gamesdk.entity.Query;


import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.LinkedHashMap;

public final class ApiInvocationHandler implements InvocationHandler {
    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        Annotation[] annotations = method.getAnnotations();
        int requestType;
        String url;
        // The server address; the system property points runs and tests at another server.
        String server = System.getProperty("gamesdk.server", "https://api.gamesdk.example");

        // 1 = GET, 2 = POST
        if (annotations[0] instanceof GET) {
            requestType = 1;
            url = server + ((GET) annotations[0]).value();
        } else {
            requestType = 2;
            url = server + ((POST) annotations[0]).value();
        }

        // Insertion order keeps the parameters in the order the method declares them.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        Annotation[][] parameterAnnotations = method.getParameterAnnotations();
        for (int i = 0; i < parameterAnnotations.length; i++) {
            Object obj = args[i];

            // Null arguments are left out, so a call with ("abc", null) yields only the first key.
            if (obj != null) {
                // Each parameter's first annotation must be a Query, or the cast fails.
                String key = ((Query) parameterAnnotations[i][0]).value();
                String value = String.valueOf(args[i]);

                params.put(key, value);
            }
        }

        return new RequestTask<>(requestType, url, params);
    }
}
