#!/usr/bin/env bash
# Starts the app under Robolectric, with the stand-in servers of stubs/, and takes typed commands
# (type `help`). Builds first.
set -euo pipefail
cd "$(dirname "$0")"
mvn -q -B test-compile dependency:build-classpath -Dmdep.outputFile=target/test-classpath.txt -Dmdep.includeScope=test < /dev/null
exec java -Drobolectric.usePreinstrumentedJars=false \
    -cp "target/test-classes:target/classes:$(cat target/test-classpath.txt)" pl.dormeren.bialapodlaska.host.AppHost "$@"
