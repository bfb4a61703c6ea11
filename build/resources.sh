#!/usr/bin/env bash
# Android resource step of the Maven build (generate-sources):
# puts each unpacked AAR's classes on the class path (target/classes), compiles every AAR's res/
# and src/main/res with Debian's aapt2, and links them into target/resources.apk plus R classes
# for the app and for each library package that has resources.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/aars $T/classes $T/res-compiled $T/generated-sources/r
libs=() pkgs=()
for file in $T/aar-files/*.aar; do
  name=$(basename "$file" .aar) aar=$T/aars/$name
  [ -d "$aar" ] || unzip -qo "$file" -d "$aar"
  [ -f "$aar/classes.jar" ] && unzip -qo "$aar/classes.jar" -d $T/classes -x 'META-INF/*' 2>/dev/null
  for jar in "$aar"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d $T/classes -x 'META-INF/*' 2>/dev/null; done
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    zip=$T/res-compiled/$name.zip
    [ -f "$zip" ] || aapt2 compile --dir "$aar/res" -o "$zip"
    libs+=(-R "$zip")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)")
  fi
done
rm -f $T/res-compiled/app.zip
aapt2 compile --dir src/main/res -o $T/res-compiled/app.zip
extra=$(IFS=:; echo "${pkgs[*]}")
aapt2 link -I $FW --manifest src/main/AndroidManifest.xml -o $T/resources.apk \
  --java $T/generated-sources/r --auto-add-overlay --extra-packages "$extra" -A src/main/assets \
  "${libs[@]}" -R $T/res-compiled/app.zip
