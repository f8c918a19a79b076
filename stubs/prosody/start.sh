#!/bin/bash
# Starts the stand-in chat server (prosody, config beside this script) as a background daemon,
# data under /tmp/im-prosody. Does nothing when it is already running. Works as root.
# Usage: stubs/prosody/start.sh [stop]
DIR=$(cd "$(dirname "$0")" && pwd)
CFG="$DIR/prosody.cfg.lua"
RUN=/tmp/im-prosody
mkdir -p "$RUN/data" "$RUN/certs"
if [ "$1" = "stop" ]; then
    [ -f "$RUN/prosody.pid" ] && kill "$(cat "$RUN/prosody.pid")" 2>/dev/null
    exit 0
fi
if [ -f "$RUN/prosody.pid" ] && kill -0 "$(cat "$RUN/prosody.pid")" 2>/dev/null; then
    exit 0
fi
prosody --config "$CFG" || exit 1
# wait until c2s listens
i=0
while [ $i -lt 50 ]; do
    if (exec 3<>/dev/tcp/127.0.0.1/5222) 2>/dev/null; then exit 0; fi
    sleep 0.2; i=$((i + 1))
done
echo "prosody did not start; see $RUN/prosody.log" >&2
exit 1
