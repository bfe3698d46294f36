#!/usr/bin/env bash
# Starts the chat server stand-in (prosody, from Debian) in the background with its config and data
# in a folder under /tmp that the prosody user can reach (target/xmpp links to it), and waits until
# it accepts connections on 127.0.0.1:5222.
set -euo pipefail
cd "$(dirname "$0")/../.."
if [ ! -d target/xmpp/ ] || [ ! -L target/xmpp ]; then
	rm -rf target/xmpp
	mkdir -p target
	ln -s "$(mktemp -d /tmp/gym-xmpp.XXXXXX)" target/xmpp
fi
dir="$(readlink -f target/xmpp)"
mkdir -p "$dir/data" "$dir/certs"
sed "s#@DIR@#$dir#g" stubs/xmpp/prosody.cfg.lua > "$dir/prosody.cfg.lua"
# the certificate prosody offers for TLS on the chat host (self-signed, made once per folder)
if [ ! -f "$dir/certs/xmpp.example.crt" ]; then
	openssl req -x509 -newkey rsa:2048 -nodes -days 3650 -subj /CN=xmpp.example \
		-keyout "$dir/certs/xmpp.example.key" -out "$dir/certs/xmpp.example.crt" 2>/dev/null
fi
if id prosody >/dev/null 2>&1; then chown -R prosody:prosody "$dir"; fi
if [ -f "$dir/prosody.pid" ] && kill -0 "$(cat "$dir/prosody.pid")" 2>/dev/null; then exit 0; fi
prosodyctl stop >/dev/null 2>&1 || true  # a system-wide prosody the package may have started
run=""
if [ "$(id -u)" = 0 ] && id prosody >/dev/null 2>&1; then run="runuser -u prosody --"; fi  # prosody refuses root
nohup $run prosody --config "$dir/prosody.cfg.lua" > "$dir/prosody.out" 2>&1 < /dev/null &
for i in $(seq 1 150); do
	if (exec 3<>/dev/tcp/127.0.0.1/5222) 2>/dev/null; then exit 0; fi
	sleep 0.2
done
echo "prosody did not start; see $dir/prosody.out" >&2
exit 1
