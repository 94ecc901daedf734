#!/bin/sh
# Starts the stand-in survey service (server.py) over HTTPS.
# Usage: run.sh [DATA.json] [DIR]   env: SURVEY_STUB_DIR (default /tmp/survey-stub), SURVEY_STUB_PORT (443),
#        SURVEY_DC_DOMAIN (localtest: the app's host is survey.$SURVEY_DC_DOMAIN), SURVEY_STUB_BIND (127.0.0.1).
# First creates in DIR, if absent: a self-signed cert (cert.pem/key.pem) for survey.<domain>, *.<domain>
# and localhost; a JVM trust store (truststore.jks, password "changeit") holding it; a hosts file
# (hosts) for -Djdk.net.hosts.file. JVM flags for the app:
#   -Djavax.net.ssl.trustStore=DIR/truststore.jks -Djavax.net.ssl.trustStorePassword=changeit
#   -Djdk.net.hosts.file=DIR/hosts -Dsurvey.dc.domain=<domain>
set -e
HERE=$(cd "$(dirname "$0")" && pwd)
DATA=${1:-$HERE/sample-data.json}
DIR=${2:-${SURVEY_STUB_DIR:-/tmp/survey-stub}}
DOMAIN=${SURVEY_DC_DOMAIN:-localtest}
PORT=${SURVEY_STUB_PORT:-443}
BIND=${SURVEY_STUB_BIND:-127.0.0.1}
mkdir -p "$DIR"
if [ ! -f "$DIR/cert.pem" ]; then
  openssl req -x509 -newkey rsa:2048 -nodes -days 3650 -subj "/CN=survey.$DOMAIN" \
    -addext "subjectAltName=DNS:survey.$DOMAIN,DNS:*.$DOMAIN,DNS:$DOMAIN,DNS:localhost,IP:127.0.0.1" \
    -addext "basicConstraints=critical,CA:TRUE" \
    -keyout "$DIR/key.pem" -out "$DIR/cert.pem" 2>/dev/null
  rm -f "$DIR/truststore.jks"
fi
if [ ! -f "$DIR/truststore.jks" ]; then
  keytool -importcert -noprompt -alias survey-stub -file "$DIR/cert.pem" \
    -keystore "$DIR/truststore.jks" -storetype JKS -storepass changeit >/dev/null 2>&1
fi
if [ ! -f "$DIR/hosts" ]; then
  printf "$BIND survey.%s %s www.%s contacts.%s accounts.%s localhost\n" \
    "$DOMAIN" "$DOMAIN" "$DOMAIN" "$DOMAIN" "$DOMAIN" > "$DIR/hosts"
fi
exec python3 "$HERE/server.py" "$DATA" --host "$BIND" --port "$PORT" --cert "$DIR/cert.pem" --key "$DIR/key.pem"
