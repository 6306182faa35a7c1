/*
 * Builds a full snapshot of terminal statuses for the main terminals of terminal groups and wraps
 * it in a TerminalStatusUpdate tagged with a CRM id and timestamp. getTerminalStatusUpdate first
 * maps each main terminal to its group and loads those terminals. It then marks a terminal online
 * from agent records, and takes its version, activity date and import-error flag from the exchange
 * states in the server upgrade report. All data is read from the EntityManager on each call, and
 * the service keeps no state of its own.
 */
package resto.service.rms;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import resto.server.EntityManager;
import resto.server.model.core.Entity;
import resto.server.model.core.Guid;
import resto.server.model.entity.Agent;
import resto.server.model.entity.AgentInfo;
import resto.server.model.entity.Group;
import resto.server.model.entity.ServerUpgradeReport;
import resto.server.model.entity.ServerUpgradeReportItem;
import resto.server.model.entity.Terminal;
import resto.server.model.entity.TerminalExchangeState;
import resto.transport.exchange.TerminalStatusUpdate;
import resto.transport.model.TerminalStatus;

public class TerminalStatusService {
    private static final Logger log = LoggerFactory.getLogger(TerminalStatusService.class);

    private final EntityManager em;

    @Nullable
    public TerminalStatusUpdate getTerminalStatusUpdate(long timestamp, @NotNull String crmId) {
        // An empty map means no live group has a main terminal; the method then returns null so
        // the caller has nothing to send, and no message is built.
        Map<Guid<Terminal>, Guid<Group>> groupByMainTerminal = getGroupsByMainTerminal();
        if (groupByMainTerminal.isEmpty()) {
            log.info("Nothing to send. Main terminals is empty.");
            return null;
        }

        // Всегда посылаем всю информацию по терминалам, а не частичные изменения
        List<Terminal> terminals = em.getEntitiesByIds(groupByMainTerminal.keySet()).stream()
                .filter(t -> t.getAgentId() != null)
                .filter(t -> !t.getAgentId().isEmpty())
                .collect(Collectors.toList());
        // Only terminals with a non-null, non-empty agent id get past the filters above, so every
        // id here can be checked against agents and agent infos below.
        Set<Guid<Agent>> terminalAgentIds = terminals.stream().map(Terminal::getAgentId).collect(Collectors.toSet());

        // Narrows the ids to those that exist among Agent entities, so AgentInfo is only requested
        // for known agents.
        Set<Guid<Agent>> existingAgents = em.getEntitiesUpdate(Agent.class).getEntities().stream()
                .map(Entity::getId)
                .filter(terminalAgentIds::contains)
                .collect(Collectors.toSet());

        Set<Guid<Agent>> agentInfos = em.getAgentInfoList(existingAgents).stream()
                .map(AgentInfo::getAgentId)
                .collect(Collectors.toSet());

        // Terminals missing from the upgrade report get no entry here, so their version, activity
        // date and import-error flag stay unset in the loop.
        Map<Guid<Terminal>, TerminalExchangeState> stateByTerminalId = getStateByTerminalId();
        List<TerminalStatus> result = new ArrayList<>();
        for (Terminal terminal : terminals) {
            TerminalStatus status = new TerminalStatus();
            result.add(status);
            status.setTerminalId(terminal.getId().getUuid());
            status.setComputerName(terminal.getComputerName());
            // Never null: every terminal was loaded from the key set of this same map.
            status.setTerminalGroupId(groupByMainTerminal.get(terminal.getId()).getUuid());
            TerminalExchangeState state = stateByTerminalId.get(terminal.getId());
            if (state != null) {
                status.setTerminalVersion(state.getTerminalVersion());
                status.setLastActivityDate(state.getLastActivityDate());
                // Any non-null queue import error message marks the terminal as having an import
                // error.
                status.setHasImportError(state.getQueueImportErrorMessage() != null);
            }
            // Online is only ever set to true; without an AgentInfo for the agent the flag keeps
            // whatever default TerminalStatus gives it.
            if (agentInfos.contains(terminal.getAgentId())) {
                status.setOnline(true);
            }
        }

        return new TerminalStatusUpdate(crmId, timestamp, result);
    }

    /**
     * Keys each exchange state by the terminal it names; Collectors.toMap throws
     * IllegalStateException if two report items carry the same terminal.
     */
    private Map<Guid<Terminal>, TerminalExchangeState> getStateByTerminalId() {
        ServerUpgradeReport report = em.getServerUpgradeReport();
        return report.getTerminals().stream()
                .map(ServerUpgradeReportItem::getExchangeState)
                .collect(Collectors.toMap(TerminalExchangeState::getTerminal, Function.identity()));
    }

    /**
     * Deleted groups and groups without a main terminal are skipped. If two live groups share a
     * main terminal, Collectors.toMap throws IllegalStateException instead of picking one.
     */
    private Map<Guid<Terminal>, Guid<Group>> getGroupsByMainTerminal() {
        return em.getEntitiesUpdate(Group.class).getEntities().stream()
                .filter(g -> !g.isDeleted())
                .filter(g -> g.getMainTerminal() != null)
                .collect(Collectors.toMap(Group::getMainTerminal, Entity::getId));
    }

    public TerminalStatusService(EntityManager em) {
        this.em = em;
    }
}
