#!/usr/bin/env bash
# Starts (or restarts) the stand-in web service, stubs/server.py, for the tests:
#   - makes a self-signed certificate under stubs/run/ whose SANs are the names that the app
#     calls (kept while the name list is unchanged): run/server.p12 (key + cert, made with
#     keytool), run/server.pem (key + cert for python), run/cert.pem (cert, for curl --cacert),
#     run/truststore.p12 (PKCS12, password changeit, for -Djavax.net.ssl.trustStore);
#   - stops the server that an earlier run started (pid file run/server.pid);
#   - starts server.py in the background (log: run/server.log) with fresh state from data.json,
#     and waits until it answers on 127.0.0.1:443 (HTTPS) and 127.0.0.1:80 (HTTP).
# Idempotent; run as root (ports 80 and 443); needs no stdin; works from any directory.
# Usage: stubs/start.sh          start or restart
#        stubs/start.sh stop     stop only
set -euo pipefail

STUBS="$(cd "$(dirname "${BASH_SOURCE[0]}")" && pwd)"
RUN="$STUBS/run"
PIDFILE="$RUN/server.pid"
LOG="$RUN/server.log"
PASS=changeit
NAMES="app-service.example service.example mobile-api.example records.example api.example www.google.com localhost"

exec </dev/null
mkdir -p "$RUN"

if [ -n "${PYTHON:-}" ]; then PY="$PYTHON"
elif [ -x /usr/bin/python3 ]; then PY=/usr/bin/python3
else PY="$(command -v python3)"; fi

die() { echo "start.sh: $*" >&2; exit 1; }

# ---- stop an earlier server -----------------------------------------------------------------
stop_server() {
    [ -f "$PIDFILE" ] || return 0
    local pid
    pid="$(tr -dc '0-9' < "$PIDFILE")"
    if [ -n "$pid" ] && [ -r "/proc/$pid/cmdline" ] \
        && tr '\0' ' ' < "/proc/$pid/cmdline" | grep -q "$STUBS/server.py"; then
        kill "$pid" 2>/dev/null || true
        for _ in $(seq 50); do
            [ -d "/proc/$pid" ] || break
            sleep 0.1
        done
        if [ -d "/proc/$pid" ]; then
            kill -9 "$pid" 2>/dev/null || true
            sleep 0.2
        fi
        echo "start.sh: stopped earlier server (pid $pid)"
    fi
    rm -f "$PIDFILE"
}
stop_server
if [ "${1:-}" = "stop" ]; then exit 0; fi

# ---- certificate and truststore -------------------------------------------------------------
SAN="$(for n in $NAMES; do printf 'dns:%s,' "$n"; done)ip:127.0.0.1"
if [ ! -s "$RUN/server.pem" ] || [ ! -s "$RUN/truststore.p12" ] || [ ! -s "$RUN/cert.pem" ] \
    || [ "$(cat "$RUN/san.txt" 2>/dev/null)" != "$SAN" ]; then
    rm -f "$RUN/server.p12" "$RUN/server.pem" "$RUN/cert.pem" "$RUN/truststore.p12" "$RUN/san.txt"
    keytool -genkeypair -noprompt -alias stub -keyalg RSA -keysize 2048 -validity 3650 \
        -dname "CN=records.example, OU=Stand-in, O=MedDocket ICE stubs" \
        -ext "SAN=$SAN" -ext "EKU=serverAuth" \
        -keystore "$RUN/server.p12" -storetype PKCS12 -storepass "$PASS" -keypass "$PASS" \
        >/dev/null 2>&1 || die "keytool -genkeypair failed"
    keytool -exportcert -rfc -alias stub -keystore "$RUN/server.p12" -storetype PKCS12 \
        -storepass "$PASS" -file "$RUN/cert.pem" >/dev/null 2>&1 || die "keytool -exportcert failed"
    openssl pkcs12 -in "$RUN/server.p12" -passin "pass:$PASS" -nodes -out "$RUN/server.pem" \
        >/dev/null 2>&1 || die "openssl pkcs12 failed"
    keytool -importcert -noprompt -alias stand-in -file "$RUN/cert.pem" \
        -keystore "$RUN/truststore.p12" -storetype PKCS12 -storepass "$PASS" \
        >/dev/null 2>&1 || die "keytool -importcert failed"
    chmod 600 "$RUN/server.pem" "$RUN/server.p12"
    printf '%s' "$SAN" > "$RUN/san.txt"
    echo "start.sh: made certificate for $SAN"
fi

# ---- start ----------------------------------------------------------------------------------
: > "$LOG"
setsid "$PY" -u "$STUBS/server.py" --data "$STUBS/data.json" --cert "$RUN/server.pem" \
    --pidfile "$PIDFILE" >>"$LOG" 2>&1 </dev/null &
LAUNCHED=$!

# ---- wait until it answers on both ports ----------------------------------------------------
if ! "$PY" - "$RUN/cert.pem" "$PIDFILE" "$LAUNCHED" <<'EOF'
import http.client, os, ssl, struct, sys, time
pidfile, launched = sys.argv[2], int(sys.argv[3])
def alive(pid):
    try:
        os.kill(pid, 0)
        return True
    except OSError:
        return False
def server_pid():
    try:
        with open(pidfile) as f:
            pid = int(f.read().strip())
        return pid if alive(pid) else None
    except (OSError, ValueError):
        return None
start = time.time()
ctx = ssl.create_default_context(cafile=sys.argv[1])
body = (struct.pack(">hq", 21, 0) + b"".join(struct.pack(">H", len(s)) + s for s in
        (b"en", b"Android", b"1.0", b"Web")) + struct.pack(">biii", 27, 0, 0, 3)
        + struct.pack(">H", 0) + struct.pack(">iiiiii", 0, 0, 0, 0, 0, 0))
deadline = start + 20
while True:
    if server_pid() is None:
        if not alive(launched) and time.time() > start + 3:
            sys.exit(1)  # the server exited (e.g. a port in use)
        time.sleep(0.2)
        continue
    try:
        c = http.client.HTTPSConnection("127.0.0.1", 443, context=ctx, timeout=3)
        c.request("GET", "/mobile/AppService.svc/GetAppVersion/?request_header=null&request_body=%7B%7D",
                  headers={"Host": "service.example"})
        r = c.getresponse(); r.read(); c.close()
        ok_https = r.status == 200
        c = http.client.HTTPConnection("127.0.0.1", 80, timeout=3)
        c.request("POST", "/glm/mmap", body=body, headers={"Host": "www.google.com",
                  "Content-Type": "application/binary"})
        r = c.getresponse(); r.read(); c.close()
        if ok_https and r.status == 200:
            sys.exit(0)
    except (OSError, http.client.HTTPException):
        pass
    if time.time() > deadline:
        sys.exit(1)
    time.sleep(0.2)
EOF
then
    echo "start.sh: the stand-in did not answer on 127.0.0.1:443 and :80; its log ($LOG):" >&2
    cat "$LOG" >&2
    kill "$LAUNCHED" 2>/dev/null || true
    exit 1
fi
echo "start.sh: stand-in running (pid $(cat "$PIDFILE" 2>/dev/null || echo "$LAUNCHED")), https://127.0.0.1:443 and http://127.0.0.1:80, log $LOG"
echo "start.sh: JVM flags: -Djdk.net.hosts.file=$STUBS/hosts -Djavax.net.ssl.trustStore=$RUN/truststore.p12 -Djavax.net.ssl.trustStorePassword=$PASS -Djavax.net.ssl.trustStoreType=PKCS12"
