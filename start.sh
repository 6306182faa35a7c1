#!/usr/bin/env bash
# Starts the whole flow on this machine: RabbitMQ, the RMS and Transport stand-ins (stubs/), and Tomcat 9 with the
# plug-in deployed in dev mode (plugin_dev=true) at http://localhost:8080/transport-plugin. Ctrl-C stops all of it.
set -euo pipefail
cd "$(dirname "$0")"

TOMCAT_VERSION=9.0.98
RUN=target/run
CATALINA_HOME="$RUN/apache-tomcat-$TOMCAT_VERSION"

# RabbitMQ (Debian's rabbitmq-server) on localhost:5672; the Transport stand-in hands out guest/guest
if ! command -v rabbitmq-server >/dev/null 2>&1; then
    apt-get update
    DEBIAN_FRONTEND=noninteractive apt-get install -y rabbitmq-server
fi
if ! rabbitmqctl -q status >/dev/null 2>&1; then
    rabbitmq-server -detached
    sleep 5
    for i in $(seq 1 30); do
        rabbitmqctl await_startup >/dev/null 2>&1 && break
        sleep 2
    done
    rabbitmqctl await_startup
fi

# the WAR, the stand-ins (test classes) and their class path; Tomcat 9 from Maven Central
mvn -B -q package -DskipTests
mvn -B -q dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=target/test-classpath.txt
if [ ! -d "$CATALINA_HOME" ]; then
    mvn -B -q dependency:unpack -Dartifact=org.apache.tomcat:tomcat:$TOMCAT_VERSION:tar.gz -DoutputDirectory="$RUN"
    rm -rf "$CATALINA_HOME"/webapps/*
fi
rm -rf "$CATALINA_HOME"/webapps/transport-plugin*
cp target/rms-integration-*.war "$CATALINA_HOME/webapps/transport-plugin.war"
CP="target/test-classes:target/classes:$(cat target/test-classpath.txt)"

pids=()
stop() {
    trap - INT TERM EXIT
    echo "Stopping..."
    if [ "${#pids[@]}" -gt 2 ]; then
        "$CATALINA_HOME/bin/catalina.sh" stop >/dev/null 2>&1 || kill "${pids[2]}" 2>/dev/null || true
        wait "${pids[2]}" 2>/dev/null || true
    fi
    kill "${pids[@]}" 2>/dev/null || true
    wait 2>/dev/null || true
}
trap stop INT TERM EXIT

setsid java -cp "$CP" stubs.rms.RmsStub </dev/null > target/rms-stub.log 2>&1 &
pids+=($!)
setsid java ${TRANSPORT_OPTS:-} -cp "$CP" stubs.transport.TransportStub </dev/null > target/transport-stub.log 2>&1 &
pids+=($!)

export plugin_dev=true notification_period="${notification_period:-10}"
# Feign 9 calls default interface methods through java.lang.invoke internals
export CATALINA_OPTS="${CATALINA_OPTS:-} --add-opens java.base/java.lang.invoke=ALL-UNNAMED"
setsid "$CATALINA_HOME/bin/catalina.sh" run > target/tomcat.log 2>&1 &
pids+=($!)

cat <<INFO
RMS stand-in:       http://localhost:9080/resto   (log target/rms-stub.log, data stubs/data/rms/rms-data.xml)
Transport stand-in: http://localhost:9090         (log target/transport-stub.log, received messages target/transport-stub/)
Plug-in in Tomcat:  http://localhost:8080/transport-plugin   (log target/tomcat.log, $CATALINA_HOME/logs/transport-plugin.log)
Ctrl-C stops everything.
INFO
wait
