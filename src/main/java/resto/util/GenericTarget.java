package resto.util;

import feign.Request;
import feign.RequestTemplate;
import feign.Target;

/**
 * Цель feign-клиента, чей адрес берётся из {@link #url()} в момент каждого запроса
 * (адрес транспорта становится известен только после старта).
 */
public interface GenericTarget<T> extends Target<T> {

    @Override
    default Request apply(RequestTemplate input) {
        if (input.url().indexOf("http") != 0) {
            input.insert(0, url());
        }
        return input.request();
    }
}
