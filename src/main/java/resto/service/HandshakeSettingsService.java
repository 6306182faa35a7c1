/*
 * Fetches handshake settings from the RMS API on a one-shot timer, stores them in ConfigStorage
 * and then starts the handshake loop. The public method only schedules the private fetch after the
 * given delay. The fetch schedules itself again after 30 seconds whenever RMS credentials are not
 * started or any exception occurs, so it keeps retrying until one fetch succeeds.
 */
package resto.service;

import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import resto.RSL;
import resto.config.ConfigStorage;
import resto.config.HandshakeConfig;
import resto.credential.RmsCredentialsProvider;
import resto.server.api.v3.RmsApiV3Client;
import resto.server.api.v3.dto.EmptyRequest;
import resto.server.api.v3.dto.HandshakeSettings;
import resto.server.api.v3.dto.ServerResult;
import resto.util.TaskScheduler;

public class HandshakeSettingsService {

    private static final Logger log = LoggerFactory.getLogger(HandshakeSettingsService.class);

    public void updateHandshakeSettings(int delaySeconds) {
        log.info("Schedule UpdateHandshakeSettings task with {} seconds delay.", delaySeconds);
        RSL.get(TaskScheduler.class).schedule(this::updateHandshakeSettings, delaySeconds, TimeUnit.SECONDS);
    }

    private void updateHandshakeSettings() {
        try {
            // Checked first so that no request is sent before the credentials provider reports
            // that it has started.
            if (!RSL.get(RmsCredentialsProvider.class).isStarted()) {
                log.info("RMS doesn't started yet or unavailable.");
                updateHandshakeSettings(30);
                return;
            }
            log.info("Send handshake settings request.");
            ServerResult<HandshakeSettings> serverResult = RSL.get(RmsApiV3Client.class).getHandshakeSettings(EmptyRequest.of());
            HandshakeSettings settingsResponse = serverResult.getResultValue();
            log.info("Received {}", settingsResponse);
            // The settings must be stored before the handshake starts, because each handshake run
            // reads them from ConfigStorage.
            RSL.get(ConfigStorage.class).setHandshakeConfig(new HandshakeConfig(settingsResponse));
            RSL.get(HandshakeService.class).scheduleHandshakeTask();
        } catch (Exception e) {
            log.error("Error occurred while waiting settings response: {}", e.toString());
            updateHandshakeSettings(30);
        }
    }

}
