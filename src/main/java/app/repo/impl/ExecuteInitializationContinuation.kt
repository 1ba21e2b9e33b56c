package app.repo.impl
