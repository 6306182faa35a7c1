/*
 * Receives push notifications over HTTP POST, turns the entity type keys in each request into
 * Notification objects and hands them to the RequestController. It answers with a JSON result of
 * SUCCESS or STOP. doPost first resolves a correlation id from the request and binds it to the
 * current thread, so log lines and outgoing calls carry it. It then parses the body with the
 * shared Gson instance and clears the binding in a finally block whatever the outcome. The reply
 * depends on the subscriber aliases held in ConfigStorage.
 */
package resto.servlet;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import resto.RSL;
import resto.config.ConfigStorage;
import resto.service.Notification;
import resto.service.RequestController;
import resto.service.SubscriptionItemType;
import resto.tracing.CorrelationId;
import resto.tracing.TraceUtils;

@WebServlet(urlPatterns = "/notificationsCallback", name = "NotificationsCallbackServlet")
public class NotificationsCallbackServlet extends HttpServlet
{
	private static final Logger log = LoggerFactory.getLogger(NotificationsCallbackServlet.class);

	@Override
	protected void doPost(final HttpServletRequest req, final HttpServletResponse resp) throws IOException
	{
		// The finally block makes TraceUtils.clean run even when parsing or handling throws, so a
		// pooled thread does not keep this request's correlation id into the next request.
		try {
			CorrelationId correlation = TraceUtils.get(req);
			TraceUtils.set(correlation);
			RmsPushNotificationCallbackRequest request = RSL.get(Gson.class).fromJson(req.getReader(), RmsPushNotificationCallbackRequest.class);
			log.info("Received notification with correlationId={} {}", correlation.getId(), request);
			String result = notifications(request, correlation);
			resp.setHeader("Content-Type", "application/json");
			resp.getWriter().print(result);
		} finally {
			TraceUtils.clean();
		}
	}

	/**
	 * Returns STOP when no aliases are stored yet (a null set) or when the request's alias is not
	 * among them; only a known alias yields SUCCESS.
	 */
	private String notifications(@NotNull RmsPushNotificationCallbackRequest request, @NotNull CorrelationId correlationId)
	{
		Set<String> subscriberAliases = RSL.get(ConfigStorage.class).getSubscriberAliases();
		if(subscriberAliases == null)
		{
			log.info("Handshake is not received yet. Stop notification for {}.", request.getSubscriberAlias());
			return "{\"result\":\"STOP\"}";
		}
		if(subscriberAliases.contains(request.getSubscriberAlias()))
		{
			// Only the map keys are used, not the per-type created, updated or deleted lists. A
			// key with no entry in RMS_TO_TRANSPORT_ENTITY_MAP is dropped, so a request whose keys
			// all lack a mapping still gets SUCCESS with an empty set passed on.
			final Set<Notification> notifications = request.getClassStatistics().keySet().stream()
					.map(SubscriptionItemType.RMS_TO_TRANSPORT_ENTITY_MAP::get)
					.filter(Objects::nonNull)
					.map(subscriptionItemEntity -> new Notification(subscriptionItemEntity, correlationId))
					.collect(Collectors.toSet());
			RSL.get(RequestController.class).onNotifications(notifications);
			return "{\"result\":\"SUCCESS\"}";
		}
		else
		{
			log.info("Subscriber alias {} is not found in local storage. Sending 'STOP' to RMS.", request.getSubscriberAlias());
			return "{\"result\":\"STOP\"}";
		}
	}
}
