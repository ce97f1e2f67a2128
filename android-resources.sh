#!/usr/bin/env bash
# Puts the classes of each AAR in target/dependency into target/classes, and links their
# resources with the app's into target/res.apk, with an R class for the app and each library.
set -euo pipefail
cd "$(dirname "$0")/target"
rm -rf aar flat generated-sources/r && mkdir -p aar flat generated-sources/r classes
libraries=() packages=()
for file in dependency/*.aar; do
  name=$(basename "$file" .aar)
  mkdir "aar/$name" && (cd "aar/$name" && jar xf "../../$file")
  if [ -f "aar/$name/classes.jar" ]; then (cd classes && jar xf "../aar/$name/classes.jar"); fi
  if [ -d "aar/$name/res" ]; then
    aapt2 compile --dir "aar/$name/res" -o "flat/$name.zip"
    libraries+=(-R "flat/$name.zip")
  fi
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "aar/$name/AndroidManifest.xml")")
done
aapt2 compile --dir ../src/main/res -o flat/app.zip
aapt2 link -o res.apk -I /usr/share/android-framework-res/framework-res.apk \
  --manifest ../src/main/AndroidManifest.xml --java generated-sources/r --auto-add-overlay \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" "${libraries[@]}" -R flat/app.zip -A ../src/main/assets
