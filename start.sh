#!/usr/bin/env bash
# Starts the app in Robolectric (see src/test/java/com/telnolix/smallappliances/AppStart.java):
#   bash start.sh                      no saved user: Welcome -> Login
#   bash start.sh 13800000000          that phone logged in: Welcome -> Main
# Screens go to target/start/*.png where Robolectric's native graphics load (x86_64); elsewhere
# the screens' texts are printed only. Extra Maven -D options (e.g. -Dapp.host=...) may follow.
set -euo pipefail
cd "$(dirname "$0")"
mode=LEGACY
case "$(uname -m)" in x86_64|amd64) mode=NATIVE ;; esac
user="${1:-}"
shift || true
mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false -Drobolectric.graphicsMode="$mode" \
  -Dstart.user="$user" "$@" | grep -E '^(==|   )' || true
