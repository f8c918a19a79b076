-- Stand-in chat server for the app: Debian's prosody, serving the XMPP domain "localhost" on this
-- machine (c2s on 127.0.0.1:5222, no TLS) and the group chat (MUC) service "conference.localhost",
-- as the app's IM settings default to (SpUtil: host 127.0.0.1, domain localhost,
-- MUC domain "conference." + domain). Data, pid and log live under /tmp/im-prosody
-- (start.sh). Accounts are made by the shop API stand-in (stubs/server/shopapi/ImAccounts.java)
-- with prosodyctl register, or in-band (allow_registration).

run_as_root = true
daemonize = true
pidfile = "/tmp/im-prosody/prosody.pid"
data_path = "/tmp/im-prosody/data"
log = { info = "/tmp/im-prosody/prosody.log"; error = "/tmp/im-prosody/prosody.err" }

admins = { }
modules_enabled = {
    "roster"; "saslauth"; "disco"; "private"; "register"; "ping"; "posix"; "presence"; "message"; "iq"; "offline";
}
modules_disabled = { "s2s"; "tls" }
s2s_ports = { }
c2s_interfaces = { "127.0.0.1" }
c2s_ports = { 5222 }
http_ports = { }
https_ports = { }
legacy_ssl_ports = { }
certificates = "/tmp/im-prosody/certs"

authentication = "internal_hashed"
storage = "internal"
allow_registration = true
min_seconds_between_registrations = 0
c2s_require_encryption = false
allow_unencrypted_plain_auth = true

VirtualHost "localhost"

Component "conference.localhost" "muc"
    restrict_room_creation = false
    muc_room_locking = false
    muc_room_default_persistent = true
    muc_room_default_public = true
    muc_room_default_members_only = false
    muc_room_default_history_length = 50
    max_history_messages = 50
