#!/usr/bin/env bash
# Starts the app: serves stubs/data on localhost:8765 and launches MainActivity under Robolectric,
# printing the screen's texts and writing target/screen*.png. Give a 16-bit PCM WAV to open it.
cd "$(dirname "$0")"
python3 -m http.server 8765 -d stubs/data >/dev/null 2>&1 &
server=$!
trap 'kill $server' EXIT
mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -Dwav="${1:+$(realpath "$1")}"
