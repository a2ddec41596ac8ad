package me.talrezo.scoreboardoverhaul.common.config
