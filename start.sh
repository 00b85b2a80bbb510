#!/bin/sh
# The start: builds quietly, then boots the app under Robolectric and runs the lines read on stdin
# (see README). Needs what .ci/run installs.
set -e
cd "$(dirname "$0")"
mvn -q -B test-compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt -Dmdep.includeScope=test </dev/null >&2
LD_LIBRARY_PATH=target/native:/usr/lib/x86_64-linux-gnu:/usr/lib/aarch64-linux-gnu exec java \
  -Drobolectric.usePreinstrumentedJars=false --add-opens java.base/java.io=ALL-UNNAMED \
  -cp "target/test-classes:target/classes:$(cat target/classpath.txt)" com.weldador.start.StartKt
