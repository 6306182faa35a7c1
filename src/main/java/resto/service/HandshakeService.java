/*
 * Runs a repeating handshake with the transport service and applies each reply: the next handshake
 * period, the message-broker connection settings, the periods of the alive and terminal-status
 * tasks, event subscriptions and any entity updates to resend. scheduleHandshakeTask starts the
 * loop with no delay. Each run reads handshake settings from ConfigStorage and reschedules itself
 * when the returned period differs from the current one. Failures are handled by exception type:
 * rejected fingerprints stop the loop and hand over to HandshakeSettingsService, which restarts it
 * later; an unknown system or a disabled exchange shuts down broker traffic but keeps handshaking.
 */
package resto.service;

import java.util.List;
import java.util.concurrent.ScheduledFuture;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import resto.RSL;
import resto.config.ConfigStorage;
import resto.config.ExchangeConfig;
import resto.config.HandshakeConfig;
import resto.rabbitmq.MessageReceiver;
import resto.rabbitmq.MessageSender;
import resto.rabbitmq.RabbitConnectionFactory;
import resto.rabbitmq.request.TransportRequest;
import resto.rabbitmq.request.TransportRequestFactory;
import resto.rabbitmq.request.TransportRequestType;
import resto.tracing.CorrelationId;
import resto.tracing.TraceUtils;
import resto.transport.adapter.TimeSpanToIntervalConverter;
import resto.transport.api.ExchangeDisabledException;
import resto.transport.api.ExternalSystemNotFoundException;
import resto.transport.api.HandshakeException;
import resto.transport.api.InvalidFingerPrintsException;
import resto.transport.api.TransportHandshakeClient;
import resto.transport.api.dto.HandshakeRequest;
import resto.transport.api.dto.HandshakeResponse;
import resto.transport.api.dto.SendEntityUpdate;
import resto.util.TaskScheduler;

public class HandshakeService {

	private static final Logger log = LoggerFactory.getLogger(HandshakeService.class);

	/**
	 * Also passed to the converter as its default when the server's interval string is turned into
	 * seconds.
	 */
	private static final int DEFAULT_HANDSHAKE_INTERVAL = 60; // seconds
	private int handshakeInterval = DEFAULT_HANDSHAKE_INTERVAL;

	/**
	 * Handle of the current periodic run, kept so it can be cancelled before a new period is
	 * scheduled.
	 */
	private ScheduledFuture<?> handshakeTask;

	/**
	 * Starts the periodic handshake at once, using the current handshakeInterval as the period.
	 */
	public void scheduleHandshakeTask() {
		scheduleHandshakeTask(0);
	}

	private void scheduleHandshakeTask(int delaySeconds) {
		log.info("Schedule SendHandshake task with {} seconds interval.", handshakeInterval);
		// On reschedule the delay equals the new interval, so the next handshake waits one full
		// period instead of running at once.
		handshakeTask = RSL.get(TaskScheduler.class).scheduleAtFixedRate(this::sendHandshake, delaySeconds, handshakeInterval);
	}

	private void sendHandshake() {
		try {
			ConfigStorage configStorage = RSL.get(ConfigStorage.class);

			CorrelationId correlationId = TraceUtils.getNew();
			// The new correlation id is bound for this run, so every log line and request made
			// during it shares the id; the finally block clears it.
			TraceUtils.set(correlationId);
			HandshakeConfig handshakeConfiguration = configStorage.getHandshakeConfig();
			HandshakeRequest handshakeRequest = HandshakeRequest.of(handshakeConfiguration);
			log.info("Sending {}", handshakeRequest);

			HandshakeResponse handshakeResponse = RSL.get(TransportHandshakeClient.class).sendHandshake(handshakeRequest);
			log.info("Received {}", handshakeResponse);

			// Rescheduling comes before the exchange steps, so if one of them later throws, the
			// new period still stays in effect.
			rescheduleHandshakeTask(handshakeResponse.getHandshakeInterval());

			ExchangeConfig exchangeConfig = ExchangeConfig.of(handshakeResponse);
			MessageSender messageSender = RSL.get(MessageSender.class);
			MessageReceiver messageReceiver = RSL.get(MessageReceiver.class);
			// Only when the stored exchange settings actually changed: channels are closed first,
			// then the connection, and only then does the factory get the new properties.
			if (configStorage.updateExchangeConfig(exchangeConfig)) {
				messageSender.closeChannel();
				messageReceiver.closeChannel();
				RSL.get(RabbitConnectionFactory.class).closeConnection();
				RSL.get(RabbitConnectionFactory.class).updateConnectionProperties(exchangeConfig);
			}
			// Called after every successful handshake, whether or not the settings changed.
			messageReceiver.checkConnection();
			messageSender.checkConnection();

			RSL.get(RmsAliveTask.class).schedule(handshakeResponse.getReportAliveInterval());
			RSL.get(TerminalStatusTask.class).schedule(handshakeResponse.getTerminalsStatusInterval());
			RSL.get(SubscriptionService.class).subscribe(handshakeResponse.getEventSubscriptions());

			// Each requested update gets this handshake's correlation id, so it traces back to
			// this run.
			sendUpdates(handshakeResponse.getSendUpdates(), correlationId);

		} catch (InvalidFingerPrintsException e) {
			// Rejected fingerprints end handshaking entirely: the task is cancelled, broker
			// exchange is stopped, and fresh settings are fetched after 30 seconds; a successful
			// fetch restarts the loop.
			log.error(e.getMessage());
			stopHandshakeTask();
			stopExchangeThroughRabbitMQ();
			RSL.get(HandshakeSettingsService.class).updateHandshakeSettings(30);
		} catch (ExternalSystemNotFoundException e) {
			// The handshake loop stays alive at the period the server sent, while broker traffic
			// is shut off.
			log.error(e.getMessage());
			stopExchangeThroughRabbitMQ();
			rescheduleHandshakeTask(e.getHandshakeInterval());
		} catch (ExchangeDisabledException e) {
			// Handled the same way as an unknown external system.
			log.error(e.getMessage());
			stopExchangeThroughRabbitMQ();
			rescheduleHandshakeTask(e.getHandshakeInterval());
		} catch (HandshakeException e) {
			// Here and for any other exception, the schedule is left unchanged, so the next
			// attempt runs after the current period.
			log.error("Unknown exception occurred while sending handshake.", e);
		} catch (Exception e) {
			log.error("Failed to connect with Transport Service", e);
		} finally {
			// Clearing in finally keeps this run's correlation id out of later work on the same
			// thread.
			TraceUtils.clean();
		}
	}

	/**
	 * Stops both periodic tasks, closes both channels and then the connection, and finally marks
	 * the exchange disabled.
	 */
	private void stopExchangeThroughRabbitMQ() {
		RSL.get(TerminalStatusTask.class).stop();
		RSL.get(RmsAliveTask.class).stop();
		RSL.get(MessageReceiver.class).closeChannel();
		RSL.get(MessageSender.class).closeChannel();
		RSL.get(RabbitConnectionFactory.class).closeConnection();
		RSL.get(ConfigStorage.class).setExchangeDisabled();
	}

	/**
	 * Nothing happens when the period is unchanged; for example, 60 followed by 60 keeps the task,
	 * while 60 followed by 120 cancels it and schedules a new one whose first run comes 120
	 * seconds later.
	 */
	private void rescheduleHandshakeTask(String timeSpanInterval) {
		int interval = TimeSpanToIntervalConverter.convert(timeSpanInterval, DEFAULT_HANDSHAKE_INTERVAL);
		if (handshakeInterval != interval) {
			handshakeInterval = interval;
			stopHandshakeTask();
			scheduleHandshakeTask(interval);
		}
	}

	private void stopHandshakeTask() {
		log.info("Canceling SendHandshake task.");
		// cancel(false) does not interrupt a run in progress, which matters because this is
		// usually called from inside the running handshake.
		if (handshakeTask != null && !handshakeTask.isCancelled()) {
			handshakeTask.cancel(false);
		}
	}

	/**
	 * A null list means nothing to resend; an item that cannot become a request is skipped, so the
	 * rest still reach RequestController.
	 */
	private void sendUpdates(@Nullable List<SendEntityUpdate> sendUpdates, @NotNull CorrelationId correlationId) {
		if (sendUpdates != null) {
			sendUpdates.forEach(sendUpdate -> {
				TransportRequest request = create(sendUpdate, correlationId);
				if (request != null) {
					RSL.get(RequestController.class).onTransportRequest(request);
				}
			});
		}
	}

	@Nullable
	private TransportRequest create(@NotNull SendEntityUpdate sendUpdate, @NotNull CorrelationId correlationId) {
		// An entity type name missing from BY_NAME gives null, and the item is skipped with a
		// warning.
		SubscriptionItemType subscriptionItemType = SubscriptionItemType.BY_NAME.get(sendUpdate.getEntityType());
		if (subscriptionItemType == null) {
			log.warn("Could not send entity update. Unknown entity type {}", sendUpdate);
			return null;
		}
		TransportRequestType type = subscriptionItemType.getInternalRequestType();
		// Factory errors are caught per item, so one bad update does not stop the others.
		try {
			return TransportRequestFactory.create(type, sendUpdate.getStartRevision(), correlationId);
		} catch (Exception e) {
			log.error("Could not send entity update {}", sendUpdate, e);
			return null;
		}
	}

}
