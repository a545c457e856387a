#!/usr/bin/env bash
# Start command: ./start.sh calls.txt, or the calls typed on standard input, read as they come through a
# named pipe. Builds if needed, then runs UnityPlayerActivity under Robolectric with the backend stand-in,
# driven by stubs/host/com/game/standin/Start.java.
set -euo pipefail
if [ $# -ge 1 ]; then
    calls=$(realpath "$1")
else
    dir=$(mktemp -d)
    trap 'kill $(jobs -p) 2>/dev/null; rm -rf "$dir"' EXIT
    calls="$dir/calls"
    mkfifo "$calls"
    exec 3<&0 # a job in the background would read /dev/null, not the terminal
    cat <&3 > "$calls" &
fi
cd "$(dirname "$0")"
mvn -B -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false -Dcalls="$calls" < /dev/null 2>&1 | sed -u "s/\x1b\[[0-9;]*m//g"
