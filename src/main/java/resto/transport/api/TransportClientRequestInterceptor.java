/*
 * Adds the JSON content type, a fixed app type, credentials from the stored exchange config and
 * the current thread's correlation id to every Feign request it is applied to. The credentials are
 * read again on each call, so config changes apply to the next request.
 */
package resto.transport.api;

import feign.RequestInterceptor;
import feign.RequestTemplate;

import resto.config.ConfigStorage;
import resto.tracing.TraceUtils;

/**
 * Перехватчик добавляет заголовки ко всем запросам, отправляемым на Транспорт
 */
public class TransportClientRequestInterceptor implements RequestInterceptor
{
	private final ConfigStorage configStorage;

	@Override
	public void apply(final RequestTemplate template)
	{
		final String appId = configStorage.getExchangeConfig().getAppId();
		final String password = configStorage.getExchangeConfig().getPassword();

		template.header("Content-Type", "application/json");
		template.header("TrnAppType", "RmsIntegration");
		template.header("TrnAppId", appId);
		template.header("TrnPassword", password);
		// On a thread with no bound correlation, this sends the id of CorrelationId.EMPTY.
		template.header("TrnCorrelationId", TraceUtils.get().getId());
	}


	public TransportClientRequestInterceptor(final ConfigStorage configStorage)
	{
		this.configStorage = configStorage;
	}
}
