#!/bin/bash
# Builds and runs all tests (extra arguments go to Maven) with the backend stand-in, json-server on port 3000, serving a
# fresh copy of stubs/db.json (and stubs/routes.json if present) and the files of stubs/public; exits with Maven's code.
cd "$(dirname "$0")/.." || exit 1
[ -x node_modules/.bin/json-server ] || npm install --no-audit --no-fund || exit 1
data=$(mktemp -d)
cp stubs/db.json "$data/" || exit 1
routes=()
[ -f stubs/routes.json ] && cp stubs/routes.json "$data/" && routes=(--routes "$data/routes.json")
node_modules/.bin/json-server --host 127.0.0.1 --port 3000 --static stubs/public "${routes[@]}" "$data/db.json" > "$data/server.log" 2>&1 &
server=$!
trap 'kill $server; rm -rf "$data"' EXIT
for _ in $(seq 100); do (echo > /dev/tcp/127.0.0.1/3000) 2> /dev/null && break; sleep 0.2; done
kill -0 $server 2> /dev/null || { cat "$data/server.log"; exit 1; }
mvn -B test "$@"
