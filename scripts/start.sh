#!/bin/bash
# Starts the app in Robolectric with the backend stand-in: scripts/start.sh [ActivityClass] [name=value ...]
# opens the manifest's launcher (or ActivityClass) with those string extras, saves a PNG under app/target/screens and
# prints the view tree.
START_ARGS=$(printf '%s\n' "$@") exec bash "$(dirname "$0")/test.sh" -q -Dtest=launch.Start -Dsurefire.failIfNoSpecifiedTests=false
