package cn.garlelix.core.okgo.callback;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lzy.okgo.callback.AbsCallback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

/**
 * Parses the JSON reply into T with Gson. T is read from the subclass's declaration, so use it as
 * an anonymous subclass: new JsonCallback<BaseResponse<CommonData<Image>>>() { ... }. A reply that
 * is not JSON of that shape, an empty reply or an IO error reaches onError. The envelope's code is
 * not checked here: every parsed reply goes to onSuccess.
 */
public abstract class JsonCallback<T> extends AbsCallback<T> {

    private static final Gson GSON = new Gson();

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        ResponseBody body = response.body();
        if (body == null) {
            throw new JsonParseException("empty reply");
        }
        T data = GSON.fromJson(body.charStream(), resultType());
        if (data == null) {
            throw new JsonParseException("empty reply");
        }
        return data;
    }

    /**
     * The actual type argument given to JsonCallback by the subclass chain, e.g.
     * BaseResponse<CommonData<Image>>; Object when the subclass is raw.
     */
    private Type resultType() {
        Class<?> cls = getClass();
        while (cls.getSuperclass() != JsonCallback.class) {
            cls = cls.getSuperclass();
        }
        Type superType = cls.getGenericSuperclass();
        if (superType instanceof ParameterizedType) {
            return ((ParameterizedType) superType).getActualTypeArguments()[0];
        }
        return Object.class;
    }
}
