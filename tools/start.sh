#!/usr/bin/env bash
# Starts the app: builds it, then runs it from its launcher under Robolectric against the stand-in server
# (stubs/server on sample-data.json) and prints what each screen shows.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B -q install -DskipTests
mvn -B -q -pl app surefire:test -Dtest=AppStartTest -DtrimStackTrace=false
