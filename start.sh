#!/usr/bin/env bash
# Builds the stand-ins and the mod, then starts the host (stubs/src/main/java/host) with the mod in a run folder
# (default ./run): type console verbs on standard input, see README.
set -euo pipefail
cd "$(dirname "$0")"
export JAVA_HOME="${JAVA_HOME:-/usr/lib/jvm/temurin-25-jdk-amd64}"
mvn -q -B install -DskipTests
CP="mod/target/classes:$(mvn -q -B -pl mod dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=/dev/stdout)"
exec "$JAVA_HOME/bin/java" -javaagent:stubs/target/stubs-1.0.0.jar -Dio.netty.noUnsafe=true -cp "$CP" host.Host "${1:-run}"
