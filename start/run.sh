#!/usr/bin/env bash
# The start command: bash start/run.sh [student password]
# Starts the server stand-in on 127.0.0.1:8080 and runs the app in Robolectric from its launcher
# activity (StartApp), signing the student in when given; screens go to target/screens.
set -euo pipefail
cd "$(dirname "$0")/.."
port=${PORT:-8080}
mvn -q -B test-compile dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=target/cp.txt
java -cp "target/test-classes:$(cat target/cp.txt)" stubserver.StubServer "$port" &
server=$!
trap 'kill $server' EXIT
sleep 1
args=(-Dstudy.server="http://127.0.0.1:$port/")
[ $# -ge 2 ] && args+=(-Dstudent="$1" -Dpassword="$2")
mvn -q -B surefire:test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false "${args[@]}"
