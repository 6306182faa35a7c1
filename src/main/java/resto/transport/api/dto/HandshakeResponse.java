/*
 * Mutable holder for the handshake reply, filled through setters and read through getters. It
 * holds credentials, a set of broker nodes, queue names, interval values, event subscriptions, an
 * exchange-options int and per-entity start revisions. Interval values are kept as text and are
 * not parsed here.
 */
package resto.transport.api.dto;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.Nullable;

public class HandshakeResponse {

    private String appId;
    private String password;
    /**
     * Being a Set, it collapses duplicate node strings.
     */
    private Set<String> rmqNodes;
    private String queueIn;
    private String queueOut;
    private String queueReplyPrefix;
    private String handshakeInterval;
    private String reportAliveInterval;
    /**
     * Integration terminal statuses report interval.
     */
    @Nullable
    private String terminalsStatusInterval;
    private List<SubscriptionItem> eventSubscriptions;
    private int exchangeOptions;
    private List<SendEntityUpdate> sendUpdates;

    /**
     * Starts rmqNodes as an empty HashSet, so getRmqNodes is non-null until setRmqNodes replaces
     * it, possibly with null. eventSubscriptions and sendUpdates stay null until set, and
     * exchangeOptions stays 0.
     */
    public HandshakeResponse() {
        this.rmqNodes = new HashSet<>();
    }

    public String getAppId() {
        return appId;
    }

    public String getPassword() {
        return password;
    }

    /**
     * Returns the stored set itself, so a caller that changes it changes this object too.
     */
    public Set<String> getRmqNodes() {
        return rmqNodes;
    }

    public String getQueueIn() {
        return queueIn;
    }

    public String getQueueOut() {
        return queueOut;
    }

    public String getQueueReplyPrefix() {
        return queueReplyPrefix;
    }

    public String getHandshakeInterval() {
        return handshakeInterval;
    }

    public String getReportAliveInterval() {
        return reportAliveInterval;
    }

    @Nullable
    public String getTerminalsStatusInterval() {
        return terminalsStatusInterval;
    }

    public List<SubscriptionItem> getEventSubscriptions() {
        return eventSubscriptions;
    }

    public int getExchangeOptions() {
        return exchangeOptions;
    }

    public List<SendEntityUpdate> getSendUpdates() {
        return sendUpdates;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Keeps the given set by reference without copying it.
     */
    public void setRmqNodes(Set<String> rmqNodes) {
        this.rmqNodes = rmqNodes;
    }

    public void setQueueIn(String queueIn) {
        this.queueIn = queueIn;
    }

    public void setQueueOut(String queueOut) {
        this.queueOut = queueOut;
    }

    public void setQueueReplyPrefix(String queueReplyPrefix) {
        this.queueReplyPrefix = queueReplyPrefix;
    }

    public void setHandshakeInterval(String handshakeInterval) {
        this.handshakeInterval = handshakeInterval;
    }

    public void setReportAliveInterval(String reportAliveInterval) {
        this.reportAliveInterval = reportAliveInterval;
    }

    public void setTerminalsStatusInterval(@Nullable String terminalsStatusInterval) {
        this.terminalsStatusInterval = terminalsStatusInterval;
    }

    public void setEventSubscriptions(List<SubscriptionItem> eventSubscriptions) {
        this.eventSubscriptions = eventSubscriptions;
    }

    public void setExchangeOptions(int exchangeOptions) {
        this.exchangeOptions = exchangeOptions;
    }

    public void setSendUpdates(List<SendEntityUpdate> sendUpdates) {
        this.sendUpdates = sendUpdates;
    }


    /**
     * Leaves password out of the text while including every other field.
     */
    public String toString() {
        return "HandshakeResponse(appId=" + this.getAppId() + ", rmqNodes=" + this.getRmqNodes() + ", queueIn=" + this.getQueueIn() + ", queueOut=" + this.getQueueOut() + ", queueReplyPrefix=" + this.getQueueReplyPrefix() + ", handshakeInterval=" + this.getHandshakeInterval() + ", reportAliveInterval=" + this.getReportAliveInterval() + ", terminalsStatusInterval=" + this.getTerminalsStatusInterval() + ", eventSubscriptions=" + this.getEventSubscriptions() + ", exchangeOptions=" + this.getExchangeOptions() + ", sendUpdates=" + this.getSendUpdates() + ")";
    }
}
