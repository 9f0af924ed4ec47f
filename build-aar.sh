#!/usr/bin/env bash
# Run by Maven in generate-sources. Unpacks the AARs that it copied to target/aar, puts their
# classes beside the app's (test-only AARs beside the tests'), and compiles the app's and the
# AARs' resources with aapt into R.java and the resource APK target/app.ap_ that Robolectric loads.
set -e
cd target
mkdir -p aar/x generated-sources/r classes test-classes
res= pkgs=
for f in aar/test/*.aar; do
  n=$(basename "$f" .aar); d=aar/x/$n
  rm -rf "$d" && unzip -qo "$f" -d "$d"
  out=test-classes
  if [ -e "aar/main/$n.aar" ]; then
    out=classes
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
    if [ -d "$d/res" ]; then
      # aapt v1 takes no <id name="x"/> shorthand
      find "$d/res" -name '*.xml' -exec sed -i 's/<id /<item type="id" /g; s/<\/id>/<\/item>/g' {} +
      res="$res -S $d/res"
    fi
  fi
  [ ! -f "$d/classes.jar" ] || unzip -qo "$d/classes.jar" -d "$out"
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $res \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "${pkgs#:}" \
  -J generated-sources/r -F app.ap_
