#!/usr/bin/env bash
# Start command: ./start.sh calls.txt (or the calls on standard input). Builds if needed, then runs
# UnityPlayerActivity under Robolectric with the backend stand-in, driven by stubs/host/com/game/standin/Start.java.
set -euo pipefail
if [ $# -ge 1 ]; then
    calls=$(realpath "$1")
else
    calls=$(mktemp)
    trap 'rm -f "$calls"' EXIT
    cat > "$calls"
fi
cd "$(dirname "$0")"
mvn -B -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false -Dcalls="$calls" 2>&1 | sed "s/\x1b\[[0-9;]*m//g"
