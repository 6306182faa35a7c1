package resto.config;

import lombok.EqualsAndHashCode;
import lombok.extern.slf4j.Slf4j;

/**
 *      По бинарным флажкам отличаем все возможные значения параметра стратегии. Пример:
 *
 *          Не передавать сущности и нотификации через HTTP - 0
 *          Передавать сущности через HTTP, а нотификации через Rabbit - 1
 *          Передавать сущности через Rabbit, а нотификации через HTTP - 2
 *          Передавать сущности и нотификации через HTTP - 3
 **/
@Slf4j
@EqualsAndHashCode
public class ExchangeStrategy {
    /**
     * Each check tests one bit, so higher bits are ignored: 5 behaves like 1. Equality still
     * compares the raw value, so 5 and 1 are unequal.
     */
    public static final int HTTP_ENTITIES = 1;
    public static final int HTTP_NOTIFICATIONS = 2;
    private final int strategy;

    public ExchangeStrategy(int strategy) {
        this.strategy = strategy;
    }

    public boolean sendNotificationsThroughHttp() {
        return (strategy & HTTP_NOTIFICATIONS) == HTTP_NOTIFICATIONS;
    }

    public boolean sendEntitiesThroughHttp() {
        return (strategy & HTTP_ENTITIES) == HTTP_ENTITIES;
    }
}
