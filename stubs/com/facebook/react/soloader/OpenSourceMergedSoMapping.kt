// Stand-in (React Native): the mapping of React Native's merged native libraries.
package com.facebook.react.soloader

object OpenSourceMergedSoMapping
