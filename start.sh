#!/usr/bin/env bash
# Starts the app under Robolectric: the backend stand-in (stubs/backend) first, then the launcher
# activity through the start driver (src/start/kotlin/com/ellenix/AppStart.kt), which prints the
# texts on screen and writes target/screen.png.
#   START_ACTIVITY  activity to start instead of com.ellenix.Splash
#   START_EXTRAS    its string extras, "key=value;key=value"
#   START_CLICKS    view id names or texts to click in turn, ";"-separated
set -euo pipefail
cd "$(dirname "$0")"
mkdir -p target
python3 stubs/backend/server.py --out target/backend > target/backend.log 2>&1 &
backend=$!
trap 'kill $backend 2>/dev/null' EXIT
for _ in $(seq 50); do grep -q "backend ready" target/backend.log && break; sleep 0.2; done
mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false -DtrimStackTrace=false \
  -DstartArgs="-Djdk.net.hosts.file=target/backend/hosts -Djavax.net.ssl.trustStore=target/backend/truststore.p12 \
-Djavax.net.ssl.trustStorePassword=changeit -Dstart.activity=${START_ACTIVITY:-com.ellenix.Splash} \
-Dstart.extras='${START_EXTRAS:-}' -Dstart.clicks='${START_CLICKS:-}'" | grep -vE "^\[(INFO|WARNING)\]"
