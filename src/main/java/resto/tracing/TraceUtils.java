/*
 * Resolves, stores and clears a per-thread correlation id that ties log lines and outgoing calls
 * to one request. get(request) reads the id from a request parameter, then a header, then a
 * cookie, and generates a random UUID when none is found. set(correlation) binds the id to a
 * ThreadLocal and to the SLF4J MDC, and get() reads it back anywhere on the same thread. Callers
 * must call clean when the work ends, because both stores outlive the request on pooled threads.
 */
package resto.tracing;

import java.util.Arrays;
import java.util.UUID;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;

public class TraceUtils {

	private static final Logger log = LoggerFactory.getLogger(TraceUtils.class);

	private static final String CORRELATION_NAME = "correlationId";

	/**
	 * Per-thread holder; when nothing is set, get() reads it as CorrelationId.EMPTY.
	 */
	private static final ThreadLocal<CorrelationId> CORRELATION = new ThreadLocal<>();

	@NotNull
	public static CorrelationId getNew() {
		return new CorrelationId(generateId());
	}

	@NotNull
	public static CorrelationId get(@NotNull HttpServletRequest request) {
		// The first non-null source wins, so a request with parameter "a" and header "b" yields
		// "a".
		String correlationId = request.getParameter(CORRELATION_NAME);
		if (correlationId == null) {
			correlationId = request.getHeader("X-Resto-CorrelationId");
		}

		if (correlationId == null) {
			if (request.getCookies() != null) {
				correlationId = Arrays.stream(request.getCookies())
						.filter(c -> c.getName().equals(CORRELATION_NAME)).map(Cookie::getValue)
						.findFirst().orElse(null);
			}
		}
		return correlationId == null
				? new CorrelationId(generateId())
				: new CorrelationId(correlationId);
	}

	@NotNull
	public static CorrelationId get() {
		CorrelationId result = CORRELATION.get();
		// Never returns null; callers such as the outgoing request interceptor get EMPTY when
		// nothing is bound on this thread.
		return result == null ? CorrelationId.EMPTY : result;
	}

	public static void set(@NotNull HttpServletResponse response, @NotNull CorrelationId correlation) {
        if (correlation.equals(CorrelationId.EMPTY)) {
            return;
        }
        response.setHeader("X-Resto-CorrelationId", correlation.getId());
	}

	public static void set(@NotNull CorrelationId correlation) {
		// EMPTY is ignored so it cannot overwrite a bound id. An equal id is left as is, and
		// replacing a different non-empty id logs a warning first.
		if (correlation.equals(CorrelationId.EMPTY)) {
			return;
		}
		CorrelationId existedCorrelation = get();
        if (!correlation.equals(existedCorrelation)) {
        	if (existedCorrelation != CorrelationId.EMPTY) {
				log.warn("Replace existed correlationId with new one: '{}', '{}'", existedCorrelation.getId(), correlation.getId());
			}
        	CORRELATION.set(correlation);
        	// The MDC gets the short form of the id, while the ThreadLocal keeps the whole object.
        	MDC.put(CORRELATION_NAME, correlation.getShortId());
        }
	}

	public static void clean() {
		if (MDC.get(CORRELATION_NAME) != null) {
			MDC.remove(CORRELATION_NAME);
		}
		CORRELATION.remove();
	}

	@NotNull
	private static String generateId() {
		return UUID.randomUUID().toString();
	}

}
