#!/usr/bin/env bash
# Builds the app (AARs, aapt, Kotlin + Java) and runs its Robolectric tests; the tests start the stand-in server.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B verify "$@"
