#!/bin/sh
# Explode the AARs that maven-dependency-plugin copied (and Jetify.java rewrote) to target/aar-files/{main,test},
# then link src/main/res + every AAR's res/ with aapt 1 against the API-29 framework-res.apk.
# Out: target/aar/NAME/, target/aar-test/NAME/  exploded AARs (the pom unzips their classes.jar)
#      target/generated-sources/r                 R.java for the app and each library package (same ids)
#      target/resources.ap_                       resource apk Robolectric loads (test_config.properties)
set -eu
base=$1 out=$2 jdk=$3                  # ${project.basedir} ${project.build.directory} ${java.home}
for scope in main test; do
  dest=$out/aar; [ $scope = test ] && dest=$out/aar-test
  rm -rf "$dest" && mkdir -p "$dest"
  for f in "$out/aar-files/$scope"/*.aar; do
    [ -f "$f" ] || continue
    d=$dest/$(basename "$f" .aar) && mkdir -p "$d"
    if command -v unzip >/dev/null; then unzip -qo "$f" -d "$d"; else (cd "$d" && "$jdk/bin/jar" xf "$f"); fi
  done
done
# aapt2-only forms that aapt 1 rejects: a format on a framework attr in a declare-styleable
# (constraintlayout 2.x), the short <id name=".."/> tag (lifecycle 2.3+, savedstate 1.1+),
# and @id/x referring to an id that the same layout declares later (material 1.3+)
find "$out/aar" -path '*/res/values*/*.xml' -exec sed -i \
  -e 's/<attr format="[a-z|]*" name="android:/<attr name="android:/g' \
  -e 's/<id name="\([^"]*\)"\/>/<item type="id" name="\1"\/>/g' {} +
find "$out/aar" -path '*/res/layout*/*.xml' -exec sed -i 's/"@id\//"@+id\//g' {} +

gen=$out/generated-sources/r
rm -rf "$gen" && mkdir -p "$gen"
set -- -S "$base/src/main/res"         # first -S wins on overlaps: app, then libraries
pkgs=me.maxwin:butterknife             # R classes that the code names without a library behind them
for lib in "$out"/aar/*/; do
  [ -d "$lib/res" ] && set -- "$@" -S "$lib/res"
  if [ -s "$lib/R.txt" ]; then         # the library's code uses its own R class
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$lib/AndroidManifest.xml" | head -n 1)
    case ":$pkgs:" in *":$p:"*) ;; *) pkgs="$pkgs:$p" ;; esac
  fi
done
exec aapt package -f -m --auto-add-overlay --no-crunch \
  -M "$base/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$gen" --extra-packages "$pkgs" \
  -A "$base/src/main/assets" \
  -F "$out/resources.ap_" "$@"
