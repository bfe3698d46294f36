-- Stand-in for the app's chat server: Debian's prosody on 127.0.0.1:5222 for the host the app names
-- (R.string.xmpp_host, mapped to this machine by stubs/hosts). start.sh fills in the data folder and makes the
-- self-signed certificate in certs/ that it offers for TLS.
daemonize = false
pidfile = "@DIR@/prosody.pid"
data_path = "@DIR@/data"
interfaces = { "127.0.0.1" }
c2s_ports = { 5222 }
s2s_ports = { }
c2s_require_encryption = false
allow_unencrypted_plain_auth = true
authentication = "internal_plain"
modules_enabled = { "roster"; "saslauth"; "tls"; "disco"; "private"; "vcard"; "ping"; "offline" }
log = { info = "@DIR@/prosody.log"; error = "@DIR@/prosody.err" }

VirtualHost "xmpp.example"
