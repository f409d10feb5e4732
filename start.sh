#!/usr/bin/env bash
# Starts the app under Robolectric with the React Native stand-in's console on standard input.
set -euo pipefail
cd "$(dirname "$0")"
mvn -q -B -DskipTests test-compile
exec java -Drobolectric.usePreinstrumentedJars=false -Xmx3g \
  -cp "target/classes:target/monitor/classes.jar:$(cat target/classpath.txt)" console.Console
