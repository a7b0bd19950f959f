#!/usr/bin/env bash
# Starts the stand-in server (stubs/) and runs the example game under Robolectric.
# ./example/run.sh          the YSDK channel (sign-in and billing through the YSDK stand-in)
# ./example/run.sh cashier  orders on another channel, so paying opens the SDK's own cashier
set -euo pipefail
cd "$(dirname "$0")/.."
channel=YSDK
[ "${1:-}" = cashier ] && channel=YSDK/LGAME
out=target-example
mvn -B -q -Pexample -DbuildDir=$out test-compile dependency:build-classpath \
    -Dmdep.outputFile=$out/cp.txt -Dmdep.includeScope=test
java -cp $out/classes com.EldaLio.stub.server.StubServer 8686 exampleAppKey $channel exampleSecret > $out/server.log 2>&1 &
server=$!
trap 'kill $server 2>/dev/null; echo "--- stand-in server log:"; cat $out/server.log' EXIT
sleep 2
java -Drobolectric.usePreinstrumentedJars=false -Djava.io.tmpdir=$out/tmp \
    -cp "$out/test-classes:$out/classes:$out/aar/monitor/classes.jar:$(cat $out/cp.txt)" \
    org.junit.runner.JUnitCore com.example.game.RunExample 2>&1 | grep -E '^\[game\]|LWSDK: |Lgame: 提交角色|^OK|^FAILURES|^Tests run|^[0-9]+\) |Exception:' | grep -v InterruptedException || true
